/*
 * Runs the wristband home screen, showing today's steps, recent heart rate, run totals, last
 * night's sleep and the training-plan tile. initView builds a list header that holds most tiles,
 * and setDate registers the fragment with the shared ReceiverService and shows today's stored step
 * row, so setDate must follow initView. onResume and pull-to-refresh fetch the home summary from
 * the server and, when a band is connected, ask it for current steps and a heart-rate sync. Band
 * replies arrive in sendJson, which passes step packets and sync completion to the handler and
 * collects run data to upload. The isSynchronize flag keeps a second sync from starting while one
 * is running.
 */
package com.yx.fitness.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.life.HeartActivity;
import com.yx.fitness.activity.life.sleep.OnceSleepActivity;
import com.yx.fitness.activity.main.TrainingProgramActivity;
import com.yx.fitness.activity.main.WalkAndRun;
import com.yx.fitness.activity.mine.walkingtrend.WalkingTrendActivity;
import com.yx.fitness.adapter.main.WeightRecordListAdapter;
import com.yx.fitness.bluetooth.help.BlueToothUtiles;
import com.yx.fitness.bluetooth.help.BlueToothWorR;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.db.DBHelpManage;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.javabean.MainTwoRunInfo;
import com.yx.fitness.javabean.SportDataInfo;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.IntentUtil;
import com.yx.fitness.util.ParseBlueByteUtil;
import com.yx.fitness.util.SportInfoUtils;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.CircleProgress;
import com.yx.fitness.view.ProjectBar;
import com.yx.fitness.view.pulltorefresh.XListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as the service's data callback, as the click listener for the header tiles and as the
 * pull-to-refresh listener of the list.
 */
public class MianTwoRunFragment extends BaseFragment implements ReceiverService.ServiceCallback, View.OnClickListener, XListView.IXListViewListener {
    /**
     * Taken from MyApplication.businessService in setDate; the fragment adds itself as a callback
     * there and removes itself in onDestroy.
     */
    private ReceiverService mService;
    private CircleProgress circleProgress;
    private XListView xListView;
    private RelativeLayout rlHeart, rlSportData, rlSleep;
    private ProjectBar projectBar;
    private WeightRecordListAdapter adapter;

    //步数
    private LinearLayout llStepData;

    //数据库管理
    private DBHelpManage dbHelpManage;

    //我的计划
    private RelativeLayout rlSportNoData, rlSportHaveData;
    private TextView tvSportRatio, tvSportPlanRank;
    private ImageView ivSportPlanRank;

    //睡眠
    private RelativeLayout rlSleepNoData, rlSleepHaveData;
    private TextView tvSleepTime;

    //心跳
    private TextView tvHeart1, tvHeart2, tvHeart3, tvHeartTime1, tvHeartTime2, tvHeartTime3;

    //首页跑步
    private TextView tvSportRunNum, tvSportRunKm, tvSportRunKaLuli;

    //首页计划
    private ImageView ivSportAddPlan, ivSportUpdatePlan;

    /**
     * Today's step figures, either read back from the database or computed from a band step count;
     * setStepData turns its text fields into the numbers shown.
     */
    private SportDataInfo sportDataInfo;

    //首页数据
    private MainTwoRunInfo twoRunInfo;

    /**
     * 步数
     */
    private TextView tvStepNum, tvStepDistance, tvStepTime, tvStepKaluli, tvStepDistanceUnit, tvStepHour, tvStepHourUnit;
    /**
     * Last step count read from a band packet; if a packet has no "step" field, the earlier value
     * is used again.
     */
    private int stepNumber;

    @Override
    int getLayoutID() {
        return R.layout.fragment_main_two_run;
    }

    /**
     * Only the big step counter and the progress ring live in the fragment layout; every other
     * tile is in the main_list_run header, looked up on that inflated view.
     */
    @Override
    void initView(View view) {
        tvStepNum = (TextView) view.findViewById(R.id.tv_two_run_step);
        View head = LayoutInflater.from(getContext()).inflate(R.layout.main_list_run, null);
        tvStepDistance = (TextView) head.findViewById(R.id.tv_two_run_step_distance);
        tvStepKaluli = (TextView) head.findViewById(R.id.tv_two_run_step_kaluli);
        tvStepTime = (TextView) head.findViewById(R.id.tv_two_run_step_time);
        tvStepDistanceUnit = (TextView) head.findViewById(R.id.tv_two_run_step_distance_unit);
        tvStepHour = (TextView) head.findViewById(R.id.tv_two_run_step_time_hour);
        tvStepHourUnit = (TextView) head.findViewById(R.id.tv_two_run_step_time_hour_unit);

        //添加计划
        ivSportAddPlan = (ImageView) head.findViewById(R.id.iv_two_run_sport_add_plan);
        ivSportUpdatePlan = (ImageView) head.findViewById(R.id.iv_two_run_sport_update_plan);

        rlSleep = (RelativeLayout) head.findViewById(R.id.rl_two_run_sleep);

        rlHeart = (RelativeLayout) head.findViewById(R.id.rl_two_run_heart);
        projectBar = (ProjectBar) head.findViewById(R.id.two_mian_bar_progect);

        //心跳 时间设置
        tvHeart1 = (TextView) head.findViewById(R.id.tv_two_run_heart_last);
        tvHeart2 = (TextView) head.findViewById(R.id.tv_two_run_heart_small);
        tvHeart3 = (TextView) head.findViewById(R.id.tv_two_run_heart_best);
        tvHeartTime1 = (TextView) head.findViewById(R.id.tv_two_run_heart_last_time);
        tvHeartTime2 = (TextView) head.findViewById(R.id.tv_two_run_heart_small_time);
        tvHeartTime3 = (TextView) head.findViewById(R.id.tv_two_run_heart_best_time);

        //睡眠
        rlSleepNoData = (RelativeLayout) head.findViewById(R.id.rl_two_run_sleep_nodata);
        rlSleepHaveData = (RelativeLayout) head.findViewById(R.id.rl_two_run_sleep_have_data);
        tvSleepTime = (TextView) head.findViewById(R.id.tv_two_run_sleep_time);

        //我的计划
        rlSportNoData = (RelativeLayout) head.findViewById(R.id.rl_two_run_sport_plan_no_data);
        rlSportHaveData = (RelativeLayout) head.findViewById(R.id.rl_two_run_sport_plan_have_data);
        tvSportRatio = (TextView) head.findViewById(R.id.tv_two_run_sport_plan_ratio);
        tvSportPlanRank = (TextView) head.findViewById(R.id.tv_two_run_sport_plan_rank);
        ivSportPlanRank = (ImageView) head.findViewById(R.id.iv_two_run_sport_plan_rank);

        //首页跑步设置
        tvSportRunNum = (TextView) head.findViewById(R.id.tv_two_run_num);
        tvSportRunKm = (TextView) head.findViewById(R.id.tv_two_run_distance);
        tvSportRunKaLuli = (TextView) head.findViewById(R.id.tv_two_run_kaluli);

        //步数数据
        llStepData = (LinearLayout) head.findViewById(R.id.ll_mian_list_run_step);

        rlSportData = (RelativeLayout) head.findViewById(R.id.rl_two_run_sport_data);

        xListView = (XListView) view.findViewById(R.id.lv_two_run);
        // Loading more is turned off, so the only list gesture that matters is pull-to-refresh,
        // which calls onRefresh.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        // The header is added as not selectable, and the adapter gets no records, so the list
        // shows the header tiles only.
        xListView.addHeaderView(head, null, false);
        // The adapter is created here but attached in setDate, after addHeaderView has already
        // run.
        adapter = new WeightRecordListAdapter(null, getContext());
        circleProgress = (CircleProgress) view.findViewById(R.id.cilp_two_run);
    }

    //设置监听
    @Override
    void setListen() {
        ivSportAddPlan.setOnClickListener(this);
        ivSportUpdatePlan.setOnClickListener(this);
        rlSleep.setOnClickListener(this);
        rlHeart.setOnClickListener(this);
        llStepData.setOnClickListener(this);
        rlSportData.setOnClickListener(this);
    }

    @Override
    void setDate() {
        // A null service is allowed here; then no callback is registered and sendJson is never
        // reached from it.
        mService = MyApplication.businessService;
        if (null != mService) {
            mService.addCallback(this);
        }
        dbHelpManage = new DBHelpManage(getActivity());
        xListView.setAdapter(adapter);
        // Passing null makes updateStep read today's row from the database instead of parsing a
        // packet.
        updateStep(null);
    }

    /**
     * True from the moment a sync request is sent until a rate-sync reply reaches the handler;
     * both onResume and onRefresh check it so requests are not sent twice.
     */
    private boolean isSynchronize=false;

    @Override
    public void onResume() {
        super.onResume();

        // The server summary is fetched each time the screen returns, whether or not a band is
        // connected.
        getHomeRunData();
        if (MyApplication.isConnect) {
            if (!isSynchronize) {
                isSynchronize = true;
                // The returned flag says whether the step request started; only then does the
                // progress ring start spinning.
                boolean isStart = BlueToothUtiles.getCruentStep(mService);
                BlueToothWorR.rateSynchronize(mService);

                Log.i("isStart", "" + isStart);
                if (isStart) {
                    circleProgress.setRotate();
                }
            }
        }
    }

    /**
     * Readings of the run being put together, kept as JSON array text, plus their count; filled by
     * sync replies that carry readings.
     */
    String rateValue = null;
    int rateLength = 0;

    /**
     * Band start and end times and step total of that run, filled by a sync summary message.
     */
    String startDate = null;
    String endDate = null;
    int runSteps = 0;

    //蓝牙返回数据
    @Override
    public void sendJson(String json) {
        //分析json
        JSONTokener jsonTokener = new JSONTokener(json);

        try {
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // The "key" field picks the packet type; keys other than the two handled here are
            // ignored.
            int keyInt = jsonObject.getInt("key");
            switch (keyInt) {
                case ParseBlueByteUtil.CRUENT_STEP:
                    Message message = new Message();
                    message.obj = jsonObject;
                    message.what = 1;
                    // Step packets go to the handler as message 1 so the database write and the
                    // view changes run on the handler's thread, the one that created this
                    // fragment.
                    handler.sendMessage(message);
                    break;
                case ParseBlueByteUtil.RATE_SYNCHRONIZE:
                    // Every sync reply, summary or readings, first posts message 2, which stops
                    // the ring spinning and frees isSynchronize for the next sync.
                    handler.sendEmptyMessage(2);
                    HashMap<String, String> rateMap = new HashMap<String, String>();

                    // The message text is parsed a second time; the test on "rate" below reads the
                    // first parse, which holds the same content.
                    JSONTokener rateJsonTokener = new JSONTokener(json);

                    try {
                        JSONObject rateJsonObject = (JSONObject) rateJsonTokener.nextValue();
                        // A 179 message either carries an empty "rate" array with the start/end
                        // times and step count, or a non-empty "rate" array with the readings.
                        // A summary starts a new run, so readings of an earlier run are dropped;
                        // the readings that follow complete it.
                        if (jsonObject.getJSONArray("rate").length() == 0) {
                            startDate = rateJsonObject.getString("startTime");
                            endDate = rateJsonObject.getString("endTime");
                            runSteps = rateJsonObject.getInt("steps");
                            rateValue = null;
                        } else {
                            JSONArray jsonArray = rateJsonObject.getJSONArray("rate");
                            rateValue = jsonArray.toString();
                            rateLength = jsonArray.length();
                        }

                        // Upload happens only once readings are stored, steps are positive and the
                        // run ends after it starts. The run is then cleared, so it is sent once.
                        // 手环时间为 "yy-MM-dd HH:mm:ss"，等宽，按字符串比较先后
                        if (rateValue != null && runSteps > 0 && endDate != null && startDate != null && endDate.compareTo(startDate) > 0) {
                            HashMap<String, String> mapTs = new HashMap<String, String>();
                            // The band sends two-digit years, so "20" is put in front, turning
                            // "yy-MM-dd HH:mm:ss" into a four-digit year form for the server.
                            mapTs.put("startDate", "20" + startDate);
                            mapTs.put("runSteps", String.valueOf(runSteps));
                            mapTs.put("endDate", "20" + endDate);
                            mapTs.put("heartRate", rateValue);
                            // heartCount is the number of readings in the heartRate array text.
                            mapTs.put("heartCount", String.valueOf(rateLength));
                            mapTs.put("userId", MyApplication.localuserDatamanager.getUserId());

                            JSONArray array = new JSONArray();

                            // The map is turned into JSON by Gson and then parsed back into a
                            // JSONObject, so runningData is sent as a one-element array of objects
                            // such as [{"startDate":...,"runSteps":...}].
                            Gson gson = new Gson();
                            String gsonString = gson.toJson(mapTs);
                            try {
                                JSONObject ObjectMap = new JSONObject(gsonString);
                                array.put(ObjectMap);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            rateMap.put("runningData", array.toString());
                            Log.i("rateIsSave", array.toString());
                            // Readings and both times are cleared before the request is queued, so
                            // a further upload needs a new summary and new readings.
                            rateValue = startDate = endDate = null;

                            DCall rateCall = new DCall(Globle.HbBaseUrl + "/runningList/addRunning", rateMap, new DCall.DCallListener() {
                                @Override
                                public void Success(String json) {
                                    Log.i("rateIsSave", json);
                                    // After a successful upload the home summary is fetched again
                                    // so the run tile shows the new totals; errors are only
                                    // logged.
                                    getHomeRunData();
                                }

                                @Override
                                public void Error(String json) {
                                    Log.i("rateIsSave", json);

                                }
                            });
                            MyApplication.dlrequestUtil.add(rateCall);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 1 carries a step packet and updates the step tile; message 2 marks the end of a
     * sync.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                updateStep(jsonObject);
            } else if (msg.what == 2) {
                isSynchronize = false;
                circleProgress.setRetateState(false);
            }
        }
    };

    /**
     * With null, shows today's stored row or zeros when there is none; with a packet, computes
     * today's figures from the step count and the user's weight, writes them to the database under
     * today's key and shows them.
     */
    private void updateStep(JSONObject jsonObject) {
        if (jsonObject == null) {
            sportDataInfo = dbHelpManage.querySportCurrent(DateFormatUtil.getNewTime());
            if (sportDataInfo != null) {
                setStepData();
            } else {
                // Without a stored row the hour value and its unit are hidden and every field
                // shows "0".
                tvStepHourUnit.setVisibility(View.GONE);
                tvStepHour.setVisibility(View.GONE);
                tvStepNum.setText("0");
                tvStepTime.setText("0");
                tvStepDistance.setText("0");
                tvStepKaluli.setText("0");
            }
        } else {
            try {
                stepNumber = jsonObject.getInt("step");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("stepNumber", "更新" + stepNumber);
            // A missing or empty weight is replaced by "70.0" and saved through setWeight, so this
            // and later step updates use 70 kg.
            if (MyApplication.localuserDatamanager.getWeight() == null || MyApplication.localuserDatamanager.getWeight().equals("")) {
                MyApplication.localuserDatamanager.setWeight("70.0");
            }
            if (MyApplication.localuserDatamanager.getWeight() != null && !MyApplication.localuserDatamanager.getWeight().equals("")) {
                float userWeight = Float.valueOf(MyApplication.localuserDatamanager.getWeight());
                sportDataInfo = SportInfoUtils.getData(stepNumber, userWeight);
                // Today's key is looked up first, so each day keeps one row: it is updated when
                // present and added otherwise.
                if (dbHelpManage.isSportCurrentHave(DateFormatUtil.getNewTime())) {
                    Log.i("更新", "更新");
                    //更新
                    dbHelpManage.updateSportCurrent(sportDataInfo.Kals,
                            sportDataInfo.sporttime,
                            sportDataInfo.range,
                            sportDataInfo.step,
                            DateFormatUtil.getNewTime());
                } else {
                    //添加
                    Log.i("添加", "添加");
                    dbHelpManage.addSportCurrent(sportDataInfo.Kals,
                            sportDataInfo.sporttime,
                            sportDataInfo.range,
                            sportDataInfo.step,
                            DateFormatUtil.getNewTime());
                }
                setStepData();
            } else {
                Log.i("体重为空", "体重为空");
            }
        }
    }

    private void updateRun(JSONObject jsonObject) {
    }

    /**
     * Strips the unit text off the formatted strings in sportDataInfo so only numbers go into the
     * views, with units shown in their own labels.
     */
    private void setStepData() {
        tvStepNum.setText("" + sportDataInfo.step);
        String stepDistance, sporttime;
        // A distance ending in "公里" loses two characters, such as "1.25公里" giving "1.25"; any
        // other distance is taken to end in a single "米", so "850米" gives "850".
        if (sportDataInfo.range.contains("公里")) {
            tvStepDistanceUnit.setText("公里");
            stepDistance = sportDataInfo.range.substring(0, sportDataInfo.range.length() - 2);
        } else {
            tvStepDistanceUnit.setText("米");
            stepDistance = sportDataInfo.range.substring(0, sportDataInfo.range.length() - 1);
        }
        // The calorie text always loses its last two characters, which hold its unit.
        String stepKaluli = sportDataInfo.Kals.substring(0, sportDataInfo.Kals.length() - 2);
        // A time with hours, such as "1小时25分钟", becomes "1,25,"; split drops the trailing empty
        // part, giving hour "1" and minutes "25". A time such as "25分钟" loses its last two
        // characters and the hour views are hidden.
        if (sportDataInfo.sporttime.contains("小时")) {
            // The unit replacement is written back into sportDataInfo.sporttime, not into a local
            // copy.
            sportDataInfo.sporttime = sportDataInfo.sporttime.replace("小时", ",");
            sportDataInfo.sporttime = sportDataInfo.sporttime.replace("分钟", ",");
            String sportHour[] = sportDataInfo.sporttime.split(",");
            String hour = sportHour[0];
            sporttime = sportHour[1];
            tvStepHour.setVisibility(View.VISIBLE);
            tvStepHourUnit.setVisibility(View.VISIBLE);
            tvStepHour.setText(hour);
        } else {
            tvStepHour.setVisibility(View.GONE);
            tvStepHourUnit.setVisibility(View.GONE);
            sporttime = sportDataInfo.sporttime.substring(0, sportDataInfo.sporttime.length() - 2);
        }
        tvStepDistance.setText(stepDistance);
        tvStepKaluli.setText(stepKaluli);
        tvStepTime.setText(sporttime);
    }

    @Override
    public void onClick(View v) {
        // Each tile opens its own screen and then plays the slide-in animation from
        // DeUtils.ac_slid_open.
        switch (v.getId()) {
            case R.id.rl_two_run_sport_data:
                IntentUtil.startActivity(getActivity(), WalkAndRun.class);
                DeUtils.ac_slid_open(getActivity());
                break;
            case R.id.iv_two_run_sport_update_plan:
                toGoSportPlan(1);
                break;
            case R.id.iv_two_run_sport_add_plan:
                toGoSportPlan(0);
                break;
            case R.id.rl_two_run_sleep:
                IntentUtil.startActivity(getActivity(), OnceSleepActivity.class);
                DeUtils.ac_slid_open(getActivity());
                break;
            case R.id.rl_two_run_heart:
                IntentUtil.startActivity(getActivity(), HeartActivity.class);
                DeUtils.ac_slid_open(getActivity());
                break;
            case R.id.ll_mian_list_run_step:
                IntentUtil.startActivity(getActivity(), WalkingTrendActivity.class);
                DeUtils.ac_slid_open(getActivity());
                break;
        }
    }

    /**
     * The "update" extra tells TrainingProgramActivity whether to edit an existing plan (1, from
     * the edit icon) or create one (0, from the add icon).
     */
    private void toGoSportPlan(int update) {
        Intent intent = new Intent(getActivity(), TrainingProgramActivity.class);
        intent.putExtra("update", update);
        startActivity(intent);
        DeUtils.ac_slid_open(getActivity());
    }

    //首页数据请求
    private void getHomeRunData() {
        // Posts the user id to the home summary endpoint; a reply with resultcode "1" fills the
        // tiles through toSetHeart, while anything else, or an error, leaves them as they are.
        HashMap<String, String> mapRun = new HashMap<String, String>();
        mapRun.put("userId", MyApplication.localuserDatamanager.getUserId());
        DCall runCall = new DCall(Globle.HbBaseUrl + "/home/skip_wristband", mapRun, new DCall.DCallListener() {
            @Override
            public void Success(String json) {
                Log.i("首页请求信息", json.toString());

                twoRunInfo = GosnparseBean.parse(json.toString(), MainTwoRunInfo.class);
                if (null != twoRunInfo && twoRunInfo.getResultcode().equals("1")) {
                    toSetHeart(twoRunInfo.getWristband());
                }
            }

            @Override
            public void Error(String json) {
                Log.i("首页error", json);
            }
        });
        MyApplication.dlrequestUtil.add(runCall);
    }

    /**
     * Fills the heart, run, sleep and plan tiles from the server summary. The heart and run tiles
     * change only when data is present and otherwise keep their last text; the sleep and plan
     * tiles switch between their data and no-data layouts.
     */
    private void toSetHeart(MainTwoRunInfo.WristbandBean wristbandBean) {
        // Only the latest reading is checked for null; the minimum and maximum are read as soon as
        // it is present.
        if (wristbandBean.getHeartrateMap() != null && wristbandBean.getHeartrateMap().getLately() != null) {
            tvHeart1.setText("" + wristbandBean.getHeartrateMap().getLately().getFrequency());
            tvHeart2.setText("" + wristbandBean.getHeartrateMap().getMin().getFrequency());
            tvHeart3.setText("" + wristbandBean.getHeartrateMap().getMax().getFrequency());
            String time1 = getHeartTime(wristbandBean.getHeartrateMap().getLately().getTime());
            String time2 = getHeartTime(wristbandBean.getHeartrateMap().getMin().getTime());
            String time3 = getHeartTime(wristbandBean.getHeartrateMap().getMax().getTime());
            tvHeartTime1.setText(time1);
            tvHeartTime2.setText(time2);
            tvHeartTime3.setText(time3);
        }

        //跑步数据
        if (null != wristbandBean.getRunningMap() && wristbandBean.getRunningMap().getRunningDistance() != 0) {
            tvSportRunNum.setText("" + wristbandBean.getRunningMap().getRunningFrequency());
            tvSportRunKm.setText("" + SportInfoUtils.gainSportPlan(wristbandBean.getRunningMap().getRunningDistance()));
            tvSportRunKaLuli.setText("" + wristbandBean.getRunningMap().getPractical());
        }

        if (wristbandBean.getSleepMap() != null && wristbandBean.getSleepMap().getSleepTime() != 0) {
            rlSleepHaveData.setVisibility(View.VISIBLE);
            rlSleepNoData.setVisibility(View.GONE);
            tvSleepTime.setText("昨日睡眠" + DateFormatUtil.getHourAndMinute(wristbandBean.getSleepMap().getSleepTime()));
        } else {
            rlSleepHaveData.setVisibility(View.GONE);
            rlSleepNoData.setVisibility(View.VISIBLE);
        }
        // A strength of -1 means there is no plan: the no-data layout shows and the edit icon is
        // hidden.
        if (wristbandBean.getTrainingPlanMap() != null && wristbandBean.getTrainingPlanMap().getStrength() != -1) {
            rlSportNoData.setVisibility(View.GONE);
            rlSportHaveData.setVisibility(View.VISIBLE);
            ivSportUpdatePlan.setVisibility(View.VISIBLE);
            // The ratio shows finished days over total days, for example 3 of 10 as "3/10", and
            // the progress bar gets the same two numbers.
            tvSportRatio.setText(wristbandBean.getTrainingPlanMap().getFinish() + "/" + wristbandBean.getTrainingPlanMap().getFate());
            projectBar.setDataLength(wristbandBean.getTrainingPlanMap().getFate(), wristbandBean.getTrainingPlanMap().getFinish());
            // Strengths 1 to 3 choose the icon and label; any other value keeps the icon and label
            // set before.
            switch (wristbandBean.getTrainingPlanMap().getStrength()) {
                case 1:
                    ivSportPlanRank.setImageResource(R.mipmap.qingsong);
                    tvSportPlanRank.setText("轻松 燃脂训练");
                    break;
                case 2:
                    ivSportPlanRank.setImageResource(R.mipmap.biaozhun);
                    tvSportPlanRank.setText("标准 燃脂训练");
                    break;
                case 3:
                    ivSportPlanRank.setImageResource(R.mipmap.qiangli);
                    tvSportPlanRank.setText("强力 燃脂训练");
                    break;
            }
        } else {
            rlSportNoData.setVisibility(View.VISIBLE);
            rlSportHaveData.setVisibility(View.GONE);
            ivSportUpdatePlan.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps characters 10 to 15 of the server time; for "yyyy-MM-dd HH:mm:ss" that is " HH:mm"
     * with its leading space. It is prefixed with the current month and day from DateFormatUtil,
     * not the date in the string, and needs a string of at least 16 characters.
     */
    private String getHeartTime(String time) {
        return DateFormatUtil.getMoon() + "月" + DateFormatUtil.getDay() + "日" + time.substring(10, 16);
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh indicator is closed at once; the server reply and band data fill the
        // tiles later.
        xListView.stopRefresh();
        getHomeRunData();
        if (MyApplication.isConnect) {
            if (!isSynchronize) {
                // The band requests, including the sleep request that onResume does not send, are
                // made on a new thread; without a connection only a toast asks the user to connect
                // the band.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        isSynchronize = true;
                        boolean isStart = BlueToothUtiles.getCruentStep(mService);
                        BlueToothWorR.rateSynchronize(mService);
                        mService.gainSleep();

                        Log.i("isStart", "" + isStart);
                        if (isStart) {
                            Log.i("开始加载", "" + isStart);
                            circleProgress.setRetateState(true);
                            circleProgress.setRotate();
                        }
                    }
                }).start();
            }
        } else {
            ToastUtil.tos(getActivity(), "请先连接手环");
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroy() {
        // Removing the callback stops the shared service from calling sendJson on a destroyed
        // fragment.
        super.onDestroy();
        if (mService != null) {
            mService.delectOneCallback(this);
        }
    }
}
