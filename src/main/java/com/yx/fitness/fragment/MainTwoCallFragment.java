/*
 * Shows the user's weight records as a pull-to-refresh list whose header holds a trend chart, the
 * newest weight, body fat, how long ago it was measured and progress toward a target weight.
 * getList fetches record pages into the static record list and then has getAllInfo redraw the
 * header from the first (newest) record. Separately, getLineInfo fetches the chart series, which
 * upDataChart rescales and redraws. A target entered in SetWeightDialog is checked on dismiss by
 * JudgeisFinshed, which compares it with the weight getAllInfo stored and posts it through
 * setTarweight. initView must run before setDate, because setDate attaches the adapter initView
 * creates.
 */
package com.yx.fitness.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.BindScaleActivity;
import com.yx.fitness.activity.mine.weightstatistics.WeightstatisticsActivity;
import com.yx.fitness.adapter.main.WeightRecordListAdapter;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.dlfitmanager.view.curvechart.DlChartManager;
import com.yx.fitness.dlfitmanager.view.curvechart.DlCusChart;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewMainFragChartModel;
import com.yx.fitness.javabean.WeRecordList;
import com.yx.fitness.javabean.WeightLineInfo;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.view.LoadingDialog;
import com.yx.fitness.view.help.SetWeightDialog;
import com.yx.fitness.view.pulltorefresh.XListView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTwoCallFragment extends BaseFragment implements View.OnClickListener {


    private XListView xlv_main;
    private TextView tv_main_fat;
    private LinearLayout ll_main_fat;
    private LinearLayout ll_is_working;
    private LinearLayout ll_tar_finish;
    private RelativeLayout rl_to_scale;
    private TextView tv_scale_number;
    private LoadingView load_main_info;
    private LoadingDialog loadingDialog;
    private TextView tv_time_change;
    private TextView tv_main_tar;
    private TextView tv_finish_tar;
    private LinearLayout ll_show_tar;
    private LinearLayout ll_tar_main;
    private SetWeightDialog weightDialog;
    private WeightRecordListAdapter adapter;
    private RelativeLayout ll_tar_is_finished;
    private TextView tv_weight_jian;
    /**
     * Newest measured weight, parsed from the first record by getAllInfo. It stays 0 until a page
     * has loaded, and while it is 0 JudgeisFinshed neither uploads nor compares the target.
     */
    private float weight = 0;
    private boolean isfirst = false;
    /**
     * Static, so the records outlive this fragment instance and are shared by every instance. The
     * adapter is given this list when created, and every update changes it in place before calling
     * notifyDataSetChanged.
     */
    public static List<WeRecordList.weightRecord> record = new ArrayList<>();

    private DlCusChart frag_main_two_dlcuschart;
    private ImageView img_click_toweight;
    /**
     * Model handed to the chart's DlChartManager in initChart; upDataChart refills it and then
     * invalidates the chart so it redraws.
     */
    DlNewMainFragChartModel model;


    @Override
    int getLayoutID() {
        return R.layout.fragment_main_two_call;
    }

    @Override
    void initView(View v) {
        // Inflated without a parent and added to the list as a header view, so its widgets are
        // looked up on head rather than on v.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.main_list_head, null);
        initChart(head);
        tv_main_fat = (TextView) v.findViewById(R.id.tv_main_fat);
        xlv_main = (XListView) v.findViewById(R.id.xlv_main);

        ll_main_fat = (LinearLayout) v.findViewById(R.id.ll_main_fat);
        tv_scale_number = (TextView) v.findViewById(R.id.tv_scale_number);
        tv_time_change = (TextView) v.findViewById(R.id.tv_time_change);
        load_main_info = (LoadingView) v.findViewById(R.id.load_main_info);

        // Added with no data object and not selectable, so item clicks never land on the header.
        xlv_main.addHeaderView(head, null, false);
        adapter = new WeightRecordListAdapter(record, getContext());
        tv_main_tar = (TextView) head.findViewById(R.id.tv_main_tar);
        tv_finish_tar = (TextView) head.findViewById(R.id.tv_finish_tar);
        ll_is_working = (LinearLayout) head.findViewById(R.id.ll_is_working);
        ll_tar_finish = (LinearLayout) head.findViewById(R.id.ll_tar_finish);
        ll_tar_is_finished = (RelativeLayout) head.findViewById(R.id.ll_tar_is_finished);
        ll_tar_main = (LinearLayout) head.findViewById(R.id.ll_tar_main);
        ll_show_tar = (LinearLayout) head.findViewById(R.id.ll_show_tar);
        tv_weight_jian = (TextView) head.findViewById(R.id.tv_weight_jian);
        img_click_toweight = (ImageView) head.findViewById(R.id.img_click_toweight);

        rl_to_scale = (RelativeLayout) head.findViewById(R.id.rl_to_scale);
        weightDialog = new SetWeightDialog(getContext());
        loadingDialog = new LoadingDialog(getContext());

        // This first dialog's dismiss only refreshes the target display; clicking the finished
        // panel later replaces weightDialog with a new dialog and listener.
        weightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                JudgeisFinshed();
            }
        });
        // Stays hidden until getAllInfo finds a body-fat value in the newest record; INVISIBLE
        // keeps its layout space.
        ll_main_fat.setVisibility(View.INVISIBLE);
        xlv_main.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads both the chart and the first page of the list (mode 1).
                getLineInfo();
                getList(1);
            }

            @Override
            public void onLoadMore() {
                // Load-more needs a last record to use as the "old" cursor, so with an empty list
                // it only stops the indicator.
                if (record.size() > 0) {
                    getList(3);
                } else {
                    xlv_main.stopLoadMore();
                }

            }
        });
    }

    private void initChart(View head) {
        frag_main_two_dlcuschart = (DlCusChart) head.findViewById(R.id.frag_main_two_dlcuschart);
        frag_main_two_dlcuschart.setScroller(false);
        frag_main_two_dlcuschart.setLocation(false);
        DlChartManager manager = new DlChartManager();
        model = new DlNewMainFragChartModel();
        manager.setChecked(true);
        manager.setModel(model);
        manager.init();
        frag_main_two_dlcuschart.setManager(manager);
        frag_main_two_dlcuschart.setOnSingleTapUpCallback(new DlCusChart.OnSingleTapUpCallback() {
            @Override
            public void OnSingleTapUpCallback() {
                Intent it = new Intent();
                it.setClass(getActivity(), WeightstatisticsActivity.class);
                startActivity(it);
                DeUtils.ac_slid_open(getActivity());
            }
        });

    }


    /**
     * Sets the Y range from the series' extremes before refilling the points. Its only caller
     * passes a non-empty list.
     */
    private void upDataChart(List<WeightLineInfo.WeightList> list) {
        Float[] floats = getLastMaxNum(list);
        model.setMaxValueY(floats[0]);
        model.setMinValueY(floats[1]);
        model.clearPoint();
        for (int i = 0; i < list.size(); i++) {
            model.addPoint(list.get(i).getPractical(), null);
        }
        frag_main_two_dlcuschart.invalidate();
    }

    /**
     * Returns {max, min} in one pass. min is seeded from the first value but max starts at 0, so
     * 70.5, 68.2, 71.0 gives {71.0, 68.2} and an empty list gives {0, 0}.
     */
    private Float[] getLastMaxNum(List<WeightLineInfo.WeightList> list) {
        float max = 0;
        float min = 0;
        for (int i = 0; i < list.size(); i++) {
            WeightLineInfo.WeightList currentBean = list.get(i);
            float current = currentBean.getPractical();
            //如果是第一次，则记录最小值
            if (i == 0) {
                min = current;
            } else {
                //如果不是第一次循环，则再次计算当前值是否小于min,如果满足条件说明页面中最小值发生了变化
                if (current < min) {
                    min = current;
                }
            }
            //如果当前值大于max，说明页面数据中最大值发生变化，将条件最大值置为当前值
            if (current > max) {
                max = current;
            }
        }
        return new Float[]{max, min};
    }

    @Override
    void setListen() {
        rl_to_scale.setOnClickListener(this);
        ll_tar_main.setOnClickListener(this);
        ll_tar_finish.setOnClickListener(this);
        // Turns on the pull-up footer whose gesture calls onLoadMore.
        xlv_main.setPullLoadEnable(true);


    }

    @Override
    void setDate() {
        // Mode 1 loads the first page without a cursor.
        xlv_main.setAdapter(adapter);
        getList(1);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳转到设备界面
            case R.id.rl_to_scale:
                Intent intent = new Intent();
                intent.setClass(getContext(), BindScaleActivity.class);
                startActivity(intent);
                break;
            // Shows whichever dialog weightDialog currently holds, including one created by the
            // finished-panel branch.
            case R.id.ll_tar_main:
                weightDialog.show();
                break;
            //状态变成已达成
            case R.id.ll_tar_finish:
                // The new dialog replaces the field, so later clicks on the target area show it
                // too. Its dismiss listener first switches the header from the finished panel back
                // to the in-progress panel, then lets JudgeisFinshed decide again.
                weightDialog = new SetWeightDialog(getContext());
                weightDialog.show();
                weightDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ll_tar_is_finished.setVisibility(View.GONE);
                        ll_is_working.setVisibility(View.VISIBLE);
                        JudgeisFinshed();
                    }
                });

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, only records newer than the current first one are requested and put in front
        // of the list. When nothing is loaded yet, only the chart is refreshed.
        if (record.size() > 0) {
            getList(2);
        }
        getLineInfo();


    }

    /**
     * Only a resultcode of "1" saves the target locally and shows the toast. JSON errors are
     * printed and a failed request does nothing.
     */
    private void setTarweight(final String weight) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.localuserDatamanager.getUserId());
        map.put("tarWeight", weight);

        DCall call = new DCall(Globle.HbBaseUrl + "/plan/setTarWeight",
                map, new DCall.DCallListener() {
            @Override
            public void Success(String response) {
                Log.i("设置目标体重", response);
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    if (json.get("resultcode").equals("1")) {
                        Toast.makeText(getContext(), "设置成功!", Toast.LENGTH_SHORT).show();
                        MyApplication.localuserDatamanager.setTarWeight(weight);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(String error) {

            }
        });
        MyApplication.dlrequestUtil.add(call);


    }

    /**
     * num picks the page: 1 is the first page with no cursor, 2 asks for records newer than the
     * first loaded one, 3 for records older than the last loaded one. Modes 2 and 3 read the ends
     * of record, so callers must make sure it is non-empty.
     */
    private void getList(final int num) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.localuserDatamanager.getUserId());
        load_main_info.show();
        if (num == 1) {

        } else if (num == 2) {
            map.put("weightId", record.get(0).getId());
            map.put("type", "new");
        } else if (num == 3) {
            map.put("weightId", record.get(record.size() - 1).getId());
            map.put("type", "old");
        }
        DCall call = new DCall(Globle.HbBaseUrl + "/home/skip_homeWeightCard",
                map, new DCall.DCallListener() {
            @Override
            public void Success(String response) {
                Log.i("返回信息", response);
                load_main_info.dismiss();
                // Only a null parse result shows the failure toast; a resultcode other than "1"
                // just stops the indicators.
                WeRecordList list = GosnparseBean.parse(response, WeRecordList.class);
                if (list != null) {
                    if (list.getResultcode().equals("1")) {
                        if (list.getWeightList() != null && list.getWeightList().size() > 0) {
                            // Mode 1 replaces the whole shared list and mode 3 appends an older
                            // page to the end. Mode 2's page starts at the newest record; the
                            // loaded records it also holds (from the old first one on) are
                            // replaced and the older loaded ones kept. An empty or missing page
                            // leaves record and the header untouched.
                            if (num == 1) {
                                record.clear();
                                record.addAll(list.getWeightList());
                            } else if (num == 2) {
                                // at ends as the index of the loaded first record within the page,
                                // or the page size if it is absent; the loop keeps the last match.
                                // Example: record A,B,C and page X,Y,A,B give at = 2, so min(3, 4
                                // − 2) = 2 entries (A,B) are removed and the page is prepended,
                                // giving X,Y,A,B,C. If A is absent, nothing is removed.
                                int at = list.getWeightList().size();
                                for (int i = 0; i < list.getWeightList().size(); i++) {
                                    if (list.getWeightList().get(i).getId().equals(record.get(0).getId())) {
                                        at = i;
                                    }
                                }
                                record.subList(0, Math.min(record.size(), list.getWeightList().size() - at)).clear();
                                record.addAll(0, list.getWeightList());
                            } else if (num == 3) {
                                record.addAll(list.getWeightList());
                            }
                            adapter.notifyDataSetChanged();
                            // record is non-empty here, so getAllInfo can read its first entry.
                            getAllInfo(record);
                        }

                    }
                    xlv_main.stopRefresh();
                    xlv_main.stopLoadMore();
                } else {
                    xlv_main.stopRefresh();
                    xlv_main.stopLoadMore();
                    Toast.makeText(getContext(), "数据更新失败,请稍后再试", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void Error(String error) {
                xlv_main.stopRefresh();
                xlv_main.stopLoadMore();
                load_main_info.dismiss();

            }
        });
        MyApplication.dlrequestUtil.add(call);

    }

    /**
     * Turns a "yyyy-MM-dd HH:mm" timestamp into a relative label measured against the current
     * minute. Both sides have minute precision, so the difference is a multiple of 60 seconds.
     * Examples: 0 or less gives 刚刚, 5400 gives 1小时前 and 172800 gives 2天前. A parse failure leaves
     * seconds at 0 and falls through to 0天前.
     */
    private String reduceTime(String time) {
        int seconds = 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");

        Date date;
        try {
            date = dateFormat.parse(time);

            Date crudate = dateFormat.parse(DateFormatUtil.getCurrentDate("yyyy-MM-dd HH:mm"));

            GregorianCalendar cal1 = new GregorianCalendar();
            GregorianCalendar cal2 = new GregorianCalendar();
            cal1.setTime(date);
            cal2.setTime(crudate);

            // 得到相差的秒数
            double differSec = (cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 1000;

            // The millisecond difference was divided as a long before widening to double, so this
            // cast drops no fraction.
            seconds = (int) differSec;

            if (seconds <= 0) {
                return "刚刚";
            }

            // Integer division picks the largest whole unit: day, then hour, then minute.
            if (seconds / 86400 > 0)
                return seconds / 86400 + "天前";
            else {
                if (seconds / 3600 > 0)
                    return seconds / 3600 + "小时前";
                else {
                    if (seconds / 60 > 0)
                        return seconds / 60 + "分钟前";
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seconds + "天前";
    }

    /**
     * Syncs the header with the dialog's entry after it closes. An empty entry hides the target
     * row. Otherwise the target is shown, and once a weight has loaded it is also posted and
     * compared: with weight 72.5, a target of 70 shows 2.50 still to lose, while a target of 72.5
     * or more switches to the finished panel.
     */
    private void JudgeisFinshed() {
        if (weightDialog.getWeight() == null || weightDialog.getWeight().equals("")) {
            ll_show_tar.setVisibility(View.GONE);
        } else {
            ll_show_tar.setVisibility(View.VISIBLE);
            tv_main_tar.setText(weightDialog.getWeight());
            if (weight > 0) {
                setTarweight(weightDialog.getWeight());
                float jian = weight - Float.valueOf(weightDialog.getWeight());
                DecimalFormat format = new DecimalFormat("##0.00");
                if (jian > 0) {
                    tv_weight_jian.setText(format.format(jian));
                    ll_tar_main.setBackgroundResource(R.drawable.new_main_title_bg);
                } else {
                    ll_tar_is_finished.setVisibility(View.VISIBLE);
                    ll_is_working.setVisibility(View.GONE);
                    tv_finish_tar.setText(weightDialog.getWeight());
                }
            }

        }
    }

    /**
     * Reads list.get(0), the newest record, so the list must be non-empty. It also stores that
     * weight in the weight field for JudgeisFinshed.
     */
    private void getAllInfo(List<WeRecordList.weightRecord> list) {
        if (list.get(0).getBfr() != null) {
            tv_main_fat.setText(list.get(0).getBfr() + "%");
            ll_main_fat.setVisibility(View.VISIBLE);
        } else {
            ll_main_fat.setVisibility(View.INVISIBLE);
        }
        tv_scale_number.setText(list.get(0).getPractical());
        weight = Float.valueOf(list.get(0).getPractical());
        tv_time_change.setText(reduceTime(list.get(0).getTime()));
        // The saved target counts as set only when it is not null, empty or "0.0". Example: weight
        // 80 with target 75 shows 5.00 remaining, while target 80 gives jian 0 and shows the
        // finished panel.
        if (MyApplication.localuserDatamanager.getTarWeight() != null && !MyApplication.localuserDatamanager.getTarWeight().equals("") && !MyApplication.localuserDatamanager.getTarWeight().equals("0.0")) {
            //已经设置目标体重
            float jian = weight - Float.valueOf(MyApplication.localuserDatamanager.getTarWeight());
            DecimalFormat format = new DecimalFormat("##0.00");
            ll_show_tar.setVisibility(View.VISIBLE);
            if (jian > 0) {
                tv_weight_jian.setText(format.format(jian));
                ll_tar_main.setBackgroundResource(R.drawable.new_main_title_bg);
            } else {
                ll_tar_is_finished.setVisibility(View.VISIBLE);
                ll_is_working.setVisibility(View.GONE);
                tv_finish_tar.setText(MyApplication.localuserDatamanager.getTarWeight());
            }

            tv_main_tar.setText(MyApplication.localuserDatamanager.getTarWeight());
        }


    }

    /**
     * The chart is redrawn only for resultcode "1" with a non-empty series; otherwise it keeps its
     * previous points.
     */
    private void getLineInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MyApplication.localuserDatamanager.getUserId());
        DCall call = new DCall(Globle.HbBaseUrl + "/home/skip_homeWeight",
                map, new DCall.DCallListener() {
            @Override
            public void Success(String response) {
                Log.i("返回折线图信息", response);
                WeightLineInfo info = GosnparseBean.parse(response, WeightLineInfo.class);
                if (info != null && info.getResultcode().equals("1") && info.getWeightList().size() != 0) {

                    upDataChart(info.getWeightList());

                }
            }

            @Override
            public void Error(String error) {
                Log.i("返回折线图信息", error);

            }
        });
        MyApplication.dlrequestUtil.add(call);

    }


}
