/*
 * Drives the home screen, which switches between a run page and a step page and shows band and
 * scale status, a weight chart and training plan progress. initView loads today's stored step
 * record and builds the chart, and setListen registers the fragment with the ReceiverService so
 * band replies arrive in sendJson. onResume and onHiddenChanged refresh the connection labels and
 * ask the band for steps and heart-rate data on a worker thread. Step replies are saved as today's
 * database row, and a run summary followed by its heart-rate readings is posted to the server.
 * getMainInfo fills the plan, weight chart and cached run-page values from the homepage request,
 * and isStepOrRun decides which of these async results may overwrite the shared labels.
 */
package com.yx.fitness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.BindScaleActivity;
import com.yx.fitness.activity.ConnextEquipmentActivity;
import com.yx.fitness.activity.GetScalInfoActivity;
import com.yx.fitness.activity.SearchSacleActivity;
import com.yx.fitness.activity.main.TrainingProgramActivity;
import com.yx.fitness.activity.main.WalkAndRun;
import com.yx.fitness.activity.main.WeightRecordACtivity;
import com.yx.fitness.activity.mine.walkingtrend.WalkingTrendActivity;
import com.yx.fitness.bluetooth.help.BlueToothUtiles;
import com.yx.fitness.bluetooth.help.BlueToothWorR;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.db.DBHelpManage;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.view.curvechart.DlChartManager;
import com.yx.fitness.dlfitmanager.view.curvechart.DlCusChart;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewMainFragChartModel;
import com.yx.fitness.javabean.MainFrInfo;
import com.yx.fitness.javabean.SportDataInfo;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.ParseBlueByteUtil;
import com.yx.fitness.util.SportInfoUtils;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.DoubleWaveView;
import com.yx.fitness.view.ProjectBar;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Home screen fragment; the same four labels (tv_step_number, tv_main_distance, tv_main_hour,
 * tv_main_cal) are reused by both pages, so whichever page is active owns their text.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, ReceiverService.ServiceCallback, ViewTreeObserver.OnGlobalLayoutListener, DlCusChart.OnSingleTapUpCallback {

    /**
     * Chooses which activity the wave view opens; only the two tab clicks in onClick change it.
     */
    private boolean isRunPage = true;//true为跑步/false为步数标识
    private TextView tv_main_cal;//卡路里总数
    private TextView tv_main_distance;//距离/次数
    private TextView tv_main_hour;//运动时间
    private TextView tv_main_progress;//运动进度
    private TextView tv_main_strength;//运动强度
    private DoubleWaveView wave_db;//跑步界面波浪
    private TextView tv_tianjia;//添加运动计划
    private ProjectBar bar_progect;//进度条
    /**
     * Placeholder shown when the server returns no weight values and hidden once the chart has
     * data; tapping it opens the weight record screen.
     */
    private RelativeLayout v_line;
    private TextView tv_mileage;
    private TextView tv_today;
    private TextView tv_line;
    private TextView tv_today_line;
    private TextView tv_step_number;//跑步次数/步数
    private TextView tv_kongqi_zl;//空气质量
    private ImageView img_ring_bind;//手环是否绑定
    private ImageView img_scale_bind;//是否绑定体重秤
    private ImageView img_edit_plan;//编辑计划
    private TextView tv_ring_isbind;//手环是否连接/断开
    private TextView tv_synchronize_success;//是否同步成功
    private TextView tv_scale_isbind;//是否绑定
    private LinearLayout ll_shouhuan;//跳转连接手环页面
    /**
     * llSysnc and ll_sync below are bound to the same view id; the first gets the click listener,
     * the second is made clickable again after a successful run upload.
     */
    private LinearLayout llSysnc;
    private DlCusChart chart;
    private LinearLayout ll_tzc;
    private LinearLayout ll_sync;
    /**
     * Kept as a field so upDataChart can refill the chart's points after initChart has handed it
     * to the manager.
     */
    private DlNewMainFragChartModel model;

    /**
     * Binds every view, takes the shared service, opens the database helper and loads today's step
     * record before the chart is built.
     */
    @Override
    void initView(View v) {
        tv_main_cal = (TextView) v.findViewById(R.id.tv_main_cal);
        tv_main_distance = (TextView) v.findViewById(R.id.tv_main_distance);
        tv_main_hour = (TextView) v.findViewById(R.id.tv_main_hour);
        tv_main_progress = (TextView) v.findViewById(R.id.tv_main_progress);
        tv_main_strength = (TextView) v.findViewById(R.id.tv_main_strength);
        wave_db = (DoubleWaveView) v.findViewById(R.id.wave_db);
        tv_tianjia = (TextView) v.findViewById(R.id.tv_tianjia);
        bar_progect = (ProjectBar) v.findViewById(R.id.bar_progect);
        v_line = (RelativeLayout) v.findViewById(R.id.v_line);
        tv_mileage = (TextView) v.findViewById(R.id.tv_mileage);
        tv_today = (TextView) v.findViewById(R.id.tv_today);
        tv_line = (TextView) v.findViewById(R.id.tv_line);
        tv_today_line = (TextView) v.findViewById(R.id.tv_today_line);
        tv_step_number = (TextView) v.findViewById(R.id.tv_step_number);
        tv_kongqi_zl = (TextView) v.findViewById(R.id.tv_kongqi_zl);
        img_ring_bind = (ImageView) v.findViewById(R.id.img_ring_bind);
        img_scale_bind = (ImageView) v.findViewById(R.id.img_scale_bind);
        img_edit_plan = (ImageView) v.findViewById(R.id.img_edit_plan);
        tv_ring_isbind = (TextView) v.findViewById(R.id.tv_ring_isbind);
        tv_scale_isbind = (TextView) v.findViewById(R.id.tv_scale_isbind);
        tv_synchronize_success = (TextView) v.findViewById(R.id.tv_synchronize_success);
        ll_shouhuan = (LinearLayout) v.findViewById(R.id.ll_shouhuan);
        llSysnc = (LinearLayout) v.findViewById(R.id.ll_sync);
        ll_tzc = (LinearLayout) v.findViewById(R.id.ll_tzc);
        ll_sync = (LinearLayout) v.findViewById(R.id.ll_sync);
        // May still be null here; setListen reads it again before registering the callback.
        service = MyApplication.businessService;

        // querySport reads through dbHelpManage, so the helper must exist first; sendJson also
        // relies on it when a step reply arrives.
        dbHelpManage = new DBHelpManage(getActivity());
        querySport();
        if (MyApplication.cityLocation != null && !MyApplication.cityLocation.equals("")) {
        }
        initChart(v);
        ImageView frag_main_go_to_weight = (ImageView) v.findViewById(R.id.frag_main_go_to_weight);
        frag_main_go_to_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), BindScaleActivity.class);
                startActivity(it);
            }
        });
    }


    /**
     * 初始化体重图表
     */
    private void initChart(View convertView) {
        chart = (DlCusChart) convertView.findViewById(R.id.frag_main_chart);
        chart.setScroller(false);// 设置不允许滚动和缩放
        chart.setLocation(false);
        // 设置单击监听
        chart.setOnSingleTapUpCallback(this);
        // 测量view的宽和高
        chart.getViewTreeObserver().addOnGlobalLayoutListener(this);
        DlChartManager manager = new DlChartManager();
        manager.setChecked(true);
        model = new DlNewMainFragChartModel();
        manager.setModel(model);
        manager.init(); // 初始化数据
        chart.setManager(manager);
    }


    /**
     * 体重图表单击
     */
    @Override
    public void OnSingleTapUpCallback() {
        Intent intent2 = new Intent(getActivity(), WeightRecordACtivity.class);
        startActivity(intent2);
    }

    /**
     * Rescales the Y axis to the largest value, replaces all old points with the new ones in
     * order, then redraws; e.g. {68.5, 70.2, 69.0} gives a Y maximum of 70.2 and three points.
     */
    private void upDataChart(Float[] value) {
        // 最大值为所有点中的最大值
        float lastMaxnum = getLastMaxNum(value);
        model.setMaxValueY(lastMaxnum);

        model.clearPoint();
        for (int i = 0; i < value.length; i++) {
            model.addPoint(value[i], null);
        }
        chart.invalidate();
    }


    /**
     * 获得所有点中的最大值；用来设定坐标轴中Y轴的最大值
     */
    private float getLastMaxNum(Float[] value) {
        // Starting at zero means an empty array, or one with no positive value, yields a maximum
        // of 0.
        float maxNum = 0f;
        for (int i = 0; i < value.length; i++) {
            // The caller sizes the array to the values it fills, so no element is null.
            float num = value[i];
            if (num > maxNum) {
                maxNum = num;
            }
        }
        return maxNum;
    }

    /**
     * Latch that becomes true at the first layout pass in which the chart has a nonzero height.
     */
    private boolean isChart = false;

    /**
     * 测量view的宽和高
     */
    @Override
    public void onGlobalLayout() {
        // The listener is never removed, so this runs on every layout pass; the flag makes only
        // the first nonzero measurement count.
        if (!isChart) {
            int h = chart.getMeasuredHeight();
            if (h != 0) {
                isChart = true;
                // 这个时候就可以取到view的宽和高了
            }
        }
    }


    /**
     * Wires each clickable view to onClick and subscribes to band replies.
     */
    @Override
    void setListen() {
        wave_db.setOnClickListener(this);
        tv_tianjia.setOnClickListener(this);
        v_line.setOnClickListener(this);
        tv_mileage.setOnClickListener(this);
        tv_today.setOnClickListener(this);
        ll_shouhuan.setOnClickListener(this);
        ll_tzc.setOnClickListener(this);
        llSysnc.setOnClickListener(this);
        // Registers for band messages until onDestroy; without a service at this point, sendJson
        // is never called for this fragment.
        service = MyApplication.businessService;
        if (service != null) {
            service.addCallback(this);
        }
    }

    @Override
    void setDate() {

    }

    @Override
    int getLayoutID() {
        return R.layout.fragment_main;
    }

    /**
     * 首页赋值
     */


    private String distance = "0米";
    /**
     * Together with distance above, these hold the run-page text; the defaults show until
     * getMainInfo succeeds, and toRunSport copies them onto the labels.
     */
    private String time = "00:00:00";
    private String cal = "0千卡";
    private String steps = "0";
    /**
     * Last step count read from a band step reply; if the reply lacks "step" the previous count is
     * reused.
     */
    private int stepNumber = 0;
    private int userWeight = 0;
    private boolean isBind = false;

    /**
     * Clearing isSync makes the next onHiddenChanged(false) skip its own refresh, since this one
     * has just run, and re-arm it for later shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        isSync = false;
        if (MyApplication.isConnect) {
            img_ring_bind.setImageResource(R.mipmap.shouhuan_but_xz);
            tv_ring_isbind.setText("已连接");
            // Only the first connected refresh also requests the rate sync on this thread; nothing
            // in this class clears the flag, so later refreshes rely on the worker thread alone.
            if (!isSynchronize) {
                isSynchronize = true;
                BlueToothWorR.rateSynchronize(service);
            }
            tv_synchronize_success.setText("同步中...");
            // Asks the band for the current step count and then for heart-rate data off the UI
            // thread; the replies come back through sendJson.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BlueToothUtiles.getCruentStep(service);
                    BlueToothWorR.rateSynchronize(service);
                }
            }).start();
            isBind = true;
        } else {
            tv_synchronize_success.setText("未同步");
            tv_ring_isbind.setText("未连接");
            img_ring_bind.setImageResource(R.mipmap.shouhuan_but_n);
        }

        // The scale counts as bound whenever a non-empty device address is stored.
        if (MyApplication.sDeviceAddress != null && !MyApplication.sDeviceAddress.equals("")) {
            tv_scale_isbind.setText("已绑定");
            isBind = true;
            img_scale_bind.setImageResource(R.mipmap.cheng_but_xz);
        } else {
            img_scale_bind.setImageResource(R.mipmap.cheng_but_n);
            tv_scale_isbind.setText("未绑定");
        }

    }

    /**
     * Loads the stored record for today's date key; toStepSport shows zeros when sportDataInfo is
     * null.
     */
    public void querySport() {
        sportDataInfo = dbHelpManage.querySportCurrent(DateFormatUtil.getNewTime());
    }

    @Override
    public void onClick(View v) {
        // Each tab disables its own click and enables the other, so tapping the active tab does
        // nothing and the underline follows the selection.
        switch (v.getId()) {
            case R.id.tv_mileage://跑动的翻页
                toRunSport();
                tv_mileage.setTextColor(Color.parseColor("#424242"));
                tv_today.setTextColor(Color.parseColor("#AAAAAA"));
                tv_mileage.setClickable(false);
                tv_today.setClickable(true);
                tv_line.setVisibility(View.VISIBLE);
                tv_today_line.setVisibility(View.INVISIBLE);
                isRunPage = true;
                break;
            case R.id.tv_today://今日步数的翻页
                toStepSport();
                tv_today.setTextColor(Color.parseColor("#424242"));
                tv_mileage.setTextColor(Color.parseColor("#AAAAAA"));
                tv_today.setClickable(false);
                tv_mileage.setClickable(true);
                tv_today_line.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.INVISIBLE);
                isRunPage = false;
                break;
            case R.id.wave_db://波浪界面的点击效果
                // The run page opens the walk-and-run screen; the step page opens the walking
                // trend screen with a slide transition.
                if (isRunPage) {
                    Intent intent = new Intent(getActivity(), WalkAndRun.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WalkingTrendActivity.class);
                    startActivity(intent);
                    DeUtils.ac_slid_open(getActivity());
                }
                break;
            case R.id.ll_shouhuan://连接手环的跳转
                Intent intentRing = new Intent();
                intentRing.setClass(getContext(), ConnextEquipmentActivity.class);
                startActivity(intentRing);
                break;
            case R.id.ll_sync:
                // Manual sync sends the same two requests as onResume; the success text is set
                // later in sendJson.
                if (MyApplication.isConnect) {
                    tv_synchronize_success.setText("同步中...");
                    BlueToothUtiles.getCruentStep(service);
                    BlueToothWorR.rateSynchronize(service);
                } else {
                    ToastUtil.tos(getActivity().getApplicationContext(), "请先连接手环");
                }
                break;
            case R.id.ll_tzc://连接体重秤的跳转
                Intent intent = new Intent();
                // Without a stored scale address the user is sent to search for a scale, otherwise
                // to read from the bound one.
                if (MyApplication.sDeviceAddress == null || MyApplication.sDeviceAddress.equals("")) {
                    intent.setClass(getContext(), SearchSacleActivity.class);
                } else {
                    intent.setClass(getContext(), GetScalInfoActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.v_line://体重折线的跳转
                Intent intent2 = new Intent(getActivity(), WeightRecordACtivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_tianjia://添加/修改计划的跳转
                Intent intent1 = new Intent(getActivity(), TrainingProgramActivity.class);
                // update is 0 or 1 as set by getMainInfo, telling the plan screen whether to add
                // or modify a plan.
                intent1.putExtra("update", update);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private SportDataInfo sportDataInfo;
    private ReceiverService service;
    private DBHelpManage dbHelpManage;

    /**
     * 跑步界面点击切换
     */
    private void toRunSport() {
        // On the run page tv_step_number shows the distance and tv_main_distance the run count,
        // the reverse of the step page layout.
        isStepOrRun = true;
        tv_step_number.setText(distance);
        tv_main_distance.setText(steps + "次");
        tv_main_hour.setText(time);
        tv_main_cal.setText(cal);
    }

    /**
     * 切换到步数界面
     */
    private void toStepSport() {
        // Shows today's cached step record, or zero texts when no record was loaded or received
        // yet.
        isStepOrRun = false;
        if (sportDataInfo != null) {

            tv_step_number.setText(sportDataInfo.step + "步");
            //区域范围里程
            tv_main_distance.setText(sportDataInfo.range);
            tv_main_hour.setText(sportDataInfo.sporttime);
            tv_main_cal.setText(sportDataInfo.Kals);
        } else {
            tv_step_number.setText("0步");
            //区域范围里程
            tv_main_distance.setText("0米");
            tv_main_hour.setText("0分钟");
            tv_main_cal.setText("0大卡");
        }
    }

    /**
     * These carry a run summary across sendJson calls until the heart-rate readings for that run
     * arrive.
     */
    String startDate = null;
    String endDate = null;
    int runSteps = 0;
    int rateLength = 0;
    String rateValue = null;


    /**
     * Parses a band reply and dispatches on its "key"; UI writes are posted with runOnUiThread
     * because the caller's thread is not assumed to be the UI thread.
     */
    @Override
    public void sendJson(String value) {
        JSONTokener parser = new JSONTokener(value);
        try {
            JSONObject object = (JSONObject) parser.nextValue();
            int key = object.getInt("key");
            // Step reply: derive distance, time and calories from the count and body weight, store
            // them as today's row, then refresh the step page.
            if (key == ParseBlueByteUtil.CRUENT_STEP) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            stepNumber = object.getInt("step");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.i("stepNumber", "更新" + stepNumber);
                        // Falls back to a stored weight of 70.0 when none is set, so the following
                        // check passes and a step count is always converted.
                        if (MyApplication.localuserDatamanager.getWeight() == null || MyApplication.localuserDatamanager.getWeight().equals("")) {
                            MyApplication.localuserDatamanager.setWeight("70.0");
                        }
                        if (!(MyApplication.localuserDatamanager.getWeight() == null || MyApplication.localuserDatamanager.getWeight().equals(""))) {
                            float weight = Float.valueOf(MyApplication.localuserDatamanager.getWeight());
                            // SportDataInfo holds the derived step, range, sporttime and Kals
                            // texts written to the database and labels.
                            sportDataInfo = SportInfoUtils.getData(stepNumber, weight);

                            // Upsert keyed by today's date: an existing row is updated, otherwise
                            // one is added, so a day keeps a single row.
                            if (dbHelpManage.isSportCurrentHave(DateFormatUtil.getNewTime())) {
                                Log.i("更新", "更新");
                                dbHelpManage.updateSportCurrent(sportDataInfo.Kals, sportDataInfo.sporttime, sportDataInfo.range, sportDataInfo.step, DateFormatUtil.getNewTime());
                            } else {
                                Log.i("添加", "添加");
                                dbHelpManage.addSportCurrent(sportDataInfo.Kals, sportDataInfo.sporttime, sportDataInfo.range, sportDataInfo.step, DateFormatUtil.getNewTime());
                            }
                            // Only the step page shows these values; on the run page the labels
                            // belong to getMainInfo's data.
                            if (!isStepOrRun) {
                                tv_step_number.setText(sportDataInfo.step + "步");
                                //区域范围里程
                                tv_main_distance.setText(sportDataInfo.range);
                                tv_main_hour.setText(sportDataInfo.sporttime);
                                tv_main_cal.setText(sportDataInfo.Kals);
                            }
                        } else {
                            Log.i("体重为空", "体重为空");
                        }
                    }
                });
            } else if (key == ParseBlueByteUtil.RATE_SYNCHRONIZE) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_synchronize_success.setText("同步成功！");
                    }
                });
                // Form parameters for the upload request; only "runningData" is added.
                HashMap<String, String> map = new HashMap<>();
                JSONTokener tokener = new JSONTokener(value);
                JSONObject rateObject = null;
                try {
                    rateObject = (JSONObject) tokener.nextValue();
                    // The length test reads "rate" from the outer object while the values come
                    // from rateObject, a second parse of the same string; a message with no "rate"
                    // key throws and skips the upload.
                    if (object.getJSONArray("rate").length() != 0) {
                        JSONArray rate = rateObject.getJSONArray("rate");
                        rateValue = rate.toString();
                        rateLength = rate.length();
                        Log.i("rates", rate.toString());
                    } else {
                        // A summary message starts a new run: it stores its fields and drops
                        // readings of an earlier run; the upload waits for the readings that
                        // follow it.
                        startDate = rateObject.getString("startTime");
                        endDate = rateObject.getString("endTime");
                        runSteps = rateObject.getInt("steps");
                        rateValue = null;
                    }
                    // A run is uploaded once its summary and then its readings are stored; both
                    // are cleared then, so each run is sent once with its own readings.
                    if (rateValue != null && startDate != null) {
                        HashMap<String, String> infoMap = new HashMap<>();
                        infoMap.put("startDate", "20" + startDate);
                        infoMap.put("runSteps", String.valueOf(runSteps));
                        infoMap.put("endDate", "20" + endDate);
                        infoMap.put("heartRate", rateValue);
                        infoMap.put("heartCount", String.valueOf(rateLength));
                        infoMap.put("userId", MyApplication.localuserDatamanager.getUserId());
                        // The run map is serialised by Gson, parsed back into a JSONObject and
                        // sent as a one-element array, e.g. runningData =
                        // [{"runSteps":"1200","heartCount":"3",...}].
                        JSONArray array = new JSONArray();
                        Gson gson = new Gson();
                        String json = gson.toJson(infoMap);
                        try {
                            JSONObject infoObject = new JSONObject(json);
                            array.put(infoObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        map.put("runningData", array.toString());
                        Log.i("rateIsSave", array.toString());
                        // Cleared before the request is queued; Error only logs, so a failed run
                        // is not sent again.
                        rateValue = startDate = endDate = null;
                        DCall call = new DCall(Globle.HbBaseUrl + "/runningList/addRunning", map, new DCall.DCallListener() {
                            @Override
                            public void Success(String result) {
                                Log.i("rateIsSave", result);
                                tv_synchronize_success.setText("同步成功！");
                                ll_sync.setClickable(true);
                            }

                            @Override
                            public void Error(String error) {
                                Log.i("rateIsSave", error);
                            }
                        });
                        // Queued on the shared request utility; the listener runs when the request
                        // completes.
                        MyApplication.dlrequestUtil.add(call);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 首页信息接口
     */
    public void getMainInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.localuserDatamanager.getUserId());
        final DCall call = new DCall(Globle.HbBaseUrl + "/home/skip_homepageAll", map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                Log.i("首页信息", result);
                MainFrInfo main = GosnparseBean.parse(result, MainFrInfo.class);
                if (main.getResultcode().equals("1")) {
                    // No plan strength means no plan: progress views are hidden and update becomes
                    // 0 so the plan screen opens in add mode.
                    if (main.getHome().getPlan().getStrength() == null) {
                        Log.i("计划为空", "需要添加");
                        update = 0;
                        bar_progect.setVisibility(View.INVISIBLE);
                        tv_main_progress.setVisibility(View.INVISIBLE);
                        tv_main_strength.setVisibility(View.INVISIBLE);
                        img_edit_plan.setImageResource(R.mipmap.tianjia_but);
                    } else {
                        Log.i("计划不为空", "需要修改");
                        update = 1;
                        bar_progect.setVisibility(View.VISIBLE);
                        tv_main_progress.setVisibility(View.VISIBLE);
                        tv_main_strength.setVisibility(View.VISIBLE);
                        // Strength "1", "2" or "3" picks the label; any other value leaves the
                        // previous label text.
                        if (main.getHome().getPlan().getStrength().equals("1")) {
                            tv_main_strength.setText("轻松减脂训练");
                        } else if (main.getHome().getPlan().getStrength().equals("2")) {
                            tv_main_strength.setText("标准减脂训练");
                        } else if (main.getHome().getPlan().getStrength().equals("3")) {
                            tv_main_strength.setText("强力减脂训练");
                        }
                        tv_tianjia.setText("修改");
                        // Progress is shown as done over planned, e.g. planNum "10" and campNum
                        // "3" give "3/10" and setDataLength(10, 3).
                        int planCount = Integer.valueOf(main.getHome().getPlan().getPlanNum());
                        int campCount = Integer.valueOf(main.getHome().getPlan().getCampNum());
                        tv_main_progress.setText(campCount + "/" + planCount);
                        bar_progect.setDataLength(planCount, campCount);
                        img_edit_plan.setImageResource(R.mipmap.xiugai_but);
                    }

                    // The chart is drawn only when the server sends at least one weight; otherwise
                    // the placeholder stays visible.
                    if (main.homePage.weight != null && main.homePage.weight.size() > 0) {
                        Log.i("体重有数据", "绘制折线");
                        v_line.setVisibility(View.GONE);
                        // One slot per server value, so none is left null or overflows.
                        Float[] weight = new Float[main.homePage.weight.size()];
                        for (int i = 0; i < main.homePage.weight.size(); i++) {
                            String weightValue = main.homePage.weight.get(i);
                            // Values that ObjectUtil.ishvae rejects are plotted as 0 so every slot
                            // holds a number.
                            if (ObjectUtil.ishvae(weightValue)) {
                                weight[i] = Float.parseFloat(weightValue);
                            } else {
                                weight[i] = 0f;
                            }
                        }
                        upDataChart(weight);
                    } else {
                        v_line.setVisibility(View.VISIBLE);
                        Log.i("体重无数据", "显示对应文案");
                    }

                    // Server numbers are converted by SportInfoUtils and cached, e.g. practical
                    // "350" becomes "350千卡"; the labels change now only on the run page, otherwise
                    // toRunSport applies them later.
                    distance = SportInfoUtils.gainRange(Integer.valueOf(main.homePage.sports.getDistance()));
                    time = SportInfoUtils.getTime(Integer.valueOf(main.homePage.sports.getExercise()));
                    cal = Integer.valueOf(main.homePage.sports.getPractical()) + "千卡";
                    steps = main.homePage.sports.getNum();
                    if (isStepOrRun) {
                        tv_main_distance.setText(steps + "次");
                        tv_main_hour.setText(time);
                        tv_main_cal.setText(cal);
                        tv_step_number.setText(distance);
                    }
                }
            }

            @Override
            public void Error(String error) {
                Log.i("首页错误信息", error);
            }
        });
        MyApplication.dlrequestUtil.add(call);
    }

    /**
     * Also decides the plan icon and button text set in getMainInfo.
     */
    private int update = 0;//0为没有训练计划（添加），1为已有训练计划（修改）
    /**
     * Starts true so the first onHiddenChanged(false) refreshes; onResume clears it to avoid a
     * second refresh.
     */
    private boolean isSync = true;

    /**
     * Repeats the onResume refresh of band and scale status when the fragment becomes visible and
     * isSync allows it.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden && isSync) {
            if (MyApplication.isConnect) {
                img_ring_bind.setImageResource(R.mipmap.shouhuan_but_xz);
                tv_ring_isbind.setText("已连接");
                if (!isSynchronize) {
                    isSynchronize = true;
                    BlueToothWorR.rateSynchronize(service);
                }
                tv_synchronize_success.setText("同步中...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BlueToothUtiles.getCruentStep(service);
                        BlueToothWorR.rateSynchronize(service);
                    }
                }).start();
                isBind = true;
            } else {
                tv_synchronize_success.setText("未同步");
                tv_ring_isbind.setText("未连接");
                img_ring_bind.setImageResource(R.mipmap.shouhuan_but_n);
            }

            if (MyApplication.sDeviceAddress != null && !MyApplication.sDeviceAddress.equals("")) {
                tv_scale_isbind.setText("已绑定");
                isBind = true;
                img_scale_bind.setImageResource(R.mipmap.cheng_but_xz);
            } else {
                img_scale_bind.setImageResource(R.mipmap.cheng_but_n);
                tv_scale_isbind.setText("未绑定");
            }
        } else {
            // Hiding, or a skipped show, re-arms the refresh for the next time the fragment is
            // shown.
            isSync = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration in setListen, so band messages stop reaching a dead fragment.
        if (service != null) {
            service.delectOneCallback(this);
        }
    }

    /**
     * True while the run page is shown; starts true to match the initial run tab and isRunPage.
     */
    private boolean isStepOrRun = true;
    /**
     * Set on the first connected refresh so the extra direct rate sync happens once per fragment
     * instance.
     */
    private boolean isSynchronize = false;
}
