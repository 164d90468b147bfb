/*
 * Shows one month of running totals plus a per-day list in a horizontal RecyclerView. The
 * constructor hooks a ScrollHelper to a second RecyclerView, and its callback pages to the
 * previous or next month. The first request, paging and the date picker all go through
 * requestRunMonth. It shows the loading view, sends the user id and the month with -01 appended,
 * and on result code 1 stores the bean, moves now_date, feeds the adapter and refreshes the header
 * and detail views. The loading view also serves as the busy flag, so each new request waits until
 * the last one ends.
 */
package com.yx.fitness.activity.mine.mysports.sportshelper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yx.fitness.MyApplication;
import com.yx.fitness.activity.mine.mysports.Adapter.MysportsRunMonthAdapter;
import com.yx.fitness.activity.mine.mysports.fragment.ScrollHelper;
import com.yx.fitness.dlfitmanager.LocalUserDataManager;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.javabean.mine.mysports.RunMonthBean;
import com.yx.fitness.util.SportInfoUtils;

import java.util.Map;

/**
 * 跑步记录类*/
public class SportsRunMonthHelper extends SportsHelper implements ScrollHelper.OnScrollHelperCallback {
    protected MysportsRunMonthAdapter adapter;
    private RunMonthBean runmonthbean;
    /**
     * Turns true after the first successful response and is never reset.
     */
    private boolean isInitRequestFinish = false;
    protected LocalUserDataManager manager = MyApplication.localuserDatamanager;

    public SportsRunMonthHelper(Context context, RecyclerView ac_my_sports_month_rec) {
        super(context);
        ScrollHelper scrollhelper = new ScrollHelper(context, ac_my_sports_month_rec);
        scrollhelper.setOnCallBack(this);

    }

    /**
     * ScrollHelper callback. A positive offset loads the previous month, while zero or a negative
     * offset goes to the next month.
     */
    @Override
    public void call(float off) {
        if (off > 0) {
            load();
        } else {
            back();
        }
    }


    @Override
    public void init() {
        super.init();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy.setLayoutManager(linearLayoutManager);

        // Current month without the day part. Requests and getNow_date add -01 to it.
        now_date = DateUtils.getYYYYMMOffDate(DateUtils.getDayOffDate(0L), 0);
    }


    @Override
    public void initAdapter(RecyclerView.Adapter adaper) {
        // The cast requires a MysportsRunMonthAdapter. Any other adapter type throws
        // ClassCastException.
        this.adapter = (MysportsRunMonthAdapter) adaper;
        recy.setAdapter(adaper);
    }

    @Override
    protected void dialogClick() {
        // The month-only picker value is used, because requestRunMonth appends the day itself.
        String date = birthdayDialog.getPickerDateNoDay();
        requestRunMonth(manager.getUserId(), date);
    }

    /**
     * runningList/runningMonth
     */
    private void requestRunMonth(String userid, String date) {
        // The loading view is the busy flag checked by the top_time listener, initReques, load and
        // back. Both callbacks dismiss it.
        loading.show();
        String url = "https://sports.example/runningList/runningMonth";
        Map<String, String> map = ObjectUtil.getHashMap();
        map.put("userId", userid);
        map.put("date", date + "-01");//需要是日期的拼接 ，以天为单位
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                loading.dismiss();
                RunMonthBean bean = GosnparseBean.parse(result, RunMonthBean.class);
                // Only a parsed bean with result code 1 is applied. Otherwise now_date, the
                // adapter and the detail views keep the previous month.
                if (bean != null && bean.getResultcode().equals("1")) {
                    runmonthbean = bean;
                    requestEquals1(date);
                }
            }

            @Override
            public void Error(String error) {
                loading.dismiss();
            }
        });
        call.setTag(this);
        MyApplication.dlrequestUtil.add(call);
    }

    private void requestEquals1(String date) {
        // now_date moves only here, after success, so a failed page leaves paging based on the
        // month still shown.
        now_date = date;
        isInitRequestFinish = true;
        adapter.setData(runmonthbean.getCountWeekMap().getRunningDateList());
        // Each dash in now_date becomes a slash in the header text.
        top_time.setText(DeUtils.appendString(now_date.split("-"), "/"));
        upDetailView();
    }

    @Override
    public void upDetailView() {
        // With no response yet, the values are cleared and both plan views hidden. The unit labels
        // keep their text in every clearing branch.
        if (runmonthbean != null) {
            RunMonthBean.CountWeekMapBean.RunningMonthMapBean mapbean = runmonthbean.getCountWeekMap().getRunningMonthMap();
            if (ObjectUtil.ishvae(mapbean)) {
                conversionUnit(mapbean);
            } else {
                zongbushu.setText("");
                buxingsudu.setText("");
                buxingxiaohao.setText("");
                buxingshijian.setText("");
                pingjunxinlv.setText("");
                paobucishu.setText("");
                dabiaocishu.setText("");
            }
            String Training = runmonthbean.getCountWeekMap().getTraining();
            // yetPlan shows the percent view, noPlan shows the join button, and any other value,
            // null included, hides both.
            if ("yetPlan".equals(Training)) {
                dabiaocishu_percent_view.setVisibility(View.VISIBLE);
                jiarujihua_btn.setVisibility(View.GONE);

            } else if ("noPlan".equals(Training)) {
                dabiaocishu_percent_view.setVisibility(View.GONE);
                jiarujihua_btn.setVisibility(View.VISIBLE);
            } else {
                dabiaocishu_percent_view.setVisibility(View.GONE);
                jiarujihua_btn.setVisibility(View.GONE);
            }
        } else {
            zongbushu.setText("");
            buxingsudu.setText("");
            buxingxiaohao.setText("");
            buxingshijian.setText("");
            pingjunxinlv.setText("");
            paobucishu.setText("");
            dabiaocishu.setText("");

            dabiaocishu_percent_view.setVisibility(View.GONE);
            jiarujihua_btn.setVisibility(View.GONE);
        }
    }

    private void conversionUnit(RunMonthBean.CountWeekMapBean.RunningMonthMapBean mapbean) {
        //转换单位
        int distance = mapbean.getDistance();
        // gainDlRange returns a value and a unit joined by a dash. Index 0 goes to zongbushu and
        // index 1 to lichengdanwei.
        String[] licheng = SportInfoUtils.gainDlRange(distance).split("-");
        zongbushu.setText(licheng[0]);
        lichengdanwei.setText(licheng[1]);

        // A missing tempoRun value shows as 0.
        if (ObjectUtil.ishvae(mapbean.getTempoRun())) {
            buxingsudu.setText(mapbean.getTempoRun());
        } else {
            buxingsudu.setText("0");
        }
        buxingxiaohao.setText(mapbean.getPractical() + "");
        xiaohaodanwei.setText("千卡");
        settingDataTime(mapbean);
        pingjunxinlv.setText(mapbean.getHeart() + "");
        paobucishu.setText(mapbean.getRunningNum() + "");
        dabiaocishu.setText(mapbean.getReachNum() + "");
    }

    private void settingDataTime(RunMonthBean.CountWeekMapBean.RunningMonthMapBean mapbean) {
        // exercise is multiplied by 60 before formatting, so 5 becomes 300. The result splits into
        // one value-unit pair or two. Any other part count leaves all four views unchanged.
        int exercise = mapbean.getExercise();

        //从exercise中取数据，按"-"分成数值和单位
        String[] buxingshijian = SportInfoUtils.gainDlBuXingTime(exercise * 60).split("-");
        if (buxingshijian.length == 2) {
            this.buxingshijian.setText(buxingshijian[0]);
            shijiandanwei.setText(buxingshijian[1]);
            shijianfen.setText("");//只有一段时间时清空第二段的内容
            shijianfendanwei.setText("");
        } else if (buxingshijian.length == 4) {
            this.buxingshijian.setText(buxingshijian[0]);
            shijiandanwei.setText(buxingshijian[1]);
            shijianfen.setText(buxingshijian[2]);
            shijianfendanwei.setText(buxingshijian[3]);
        }
    }

    @Override
    public void initReques() {
        // init must have run first, since it sets now_date.
        if (!loading.isLoading()) {
            requestRunMonth(manager.getUserId(), now_date);
        }
    }

    @Override
    public void load() {
        if (!loading.isLoading()) {
            // One month back from now_date. back() below moves one month forward.
            requestRunMonth(manager.getUserId(), DateUtils.getYYYYMMOffDate(now_date, -1));
        }
    }

    @Override
    public void back() {
        if (!loading.isLoading()) {
            requestRunMonth(manager.getUserId(), DateUtils.getYYYYMMOffDate(now_date, 1));
        }
    }

    @Override
    public String getNow_date() {
        return now_date + "-01";
    }

    @Override
    public boolean isInitRequestFinish() {
        return isInitRequestFinish;
    }
}
