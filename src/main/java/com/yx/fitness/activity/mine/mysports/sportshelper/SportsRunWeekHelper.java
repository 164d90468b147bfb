/*
 * Shows one week of running totals plus a per-day list in a horizontal RecyclerView, paging week
 * by week through a ScrollHelper hooked to a second RecyclerView. The first request, paging and
 * the date picker all go through requestRunWeek. It shows the loading view, sends the user id and
 * the date unchanged, and on result code 1 stores the bean, moves now_date and refreshes the
 * views. The adapter builds the header text from now_date. getNow_date is not overridden, so
 * callers get now_date exactly as it was sent.
 */
package com.yx.fitness.activity.mine.mysports.sportshelper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yx.fitness.MyApplication;
import com.yx.fitness.activity.mine.mysports.Adapter.MysportsRunWeekAdapter;
import com.yx.fitness.activity.mine.mysports.fragment.ScrollHelper;
import com.yx.fitness.dlfitmanager.LocalUserDataManager;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.javabean.mine.mysports.RunWeekBean;
import com.yx.fitness.util.SportInfoUtils;

import java.util.Map;

/**
 * 跑步相关的
 */
public class SportsRunWeekHelper extends SportsHelper implements ScrollHelper.OnScrollHelperCallback {
    protected MysportsRunWeekAdapter adapter;
    private RunWeekBean runweekbean;
    /**
     * Turns true after the first successful response and is never reset.
     */
    private boolean isInitRequestFinish = false;
    protected LocalUserDataManager manager = MyApplication.localuserDatamanager;

    public SportsRunWeekHelper(Context context, RecyclerView ac_my_sports_week_rec) {
        super(context);
        ScrollHelper scrollhelper = new ScrollHelper(context, ac_my_sports_week_rec);
        scrollhelper.setOnCallBack(this);
    }

    /**
     * A positive offset loads the previous week. Zero or a negative offset goes to the next week.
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
        // Week of today as getWeekOffDate returns it with offset 0. It is sent unchanged as the
        // date parameter.
        now_date = DateUtils.getWeekOffDate(0L);
    }

    @Override
    public void initAdapter(RecyclerView.Adapter adaper) {
        // The cast requires a MysportsRunWeekAdapter. Any other adapter type throws
        // ClassCastException.
        this.adapter = (MysportsRunWeekAdapter) adaper;
        recy.setAdapter(adaper);
    }

    @Override
    protected void dialogClick() {
        // Unlike the month helper, the full picked date, day included, is sent.
        String date = birthdayDialog.getPickerDate();
        requestRunWeek(manager.getUserId(), date);
    }

    /**
     * runningList/runningWeek
     */
    private void requestRunWeek(String userid, String date) {
        // The loading view is the busy flag checked by the top_time listener, initReques, load and
        // back. Both callbacks dismiss it.
        loading.show();
        String url = "https://sports.example/runningList/runningWeek";
        Map<String, String> map = ObjectUtil.getHashMap();
        map.put("userId", userid);
        map.put("date", date);//需要是日期的拼接 ，以天为单位
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                loading.dismiss();
                RunWeekBean bean = GosnparseBean.parse(result, RunWeekBean.class);
                // Only a parsed bean with result code 1 is applied. Otherwise now_date, the
                // adapter and the views keep the previous week.
                if (bean != null && bean.getResultcode().equals("1")) {
                    runweekbean = bean;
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
        // now_date moves only after success, and before the adapter call, because the adapter
        // builds the header from it.
        now_date = date;
        isInitRequestFinish = true;
        String regdata = adapter.setData(runweekbean.getCountWeekMap().getRunningDateView(), now_date);
        //adapter返回拼接好的日期文字
        top_time.setText(regdata);

        upDetailView();
    }

    @Override
    public void upDetailView() {
        // ObjectUtil.ishvae decides whether a response is present. Without one, the values are
        // cleared and both plan views hidden, while the unit labels keep their text.
        if (ObjectUtil.ishvae(runweekbean)) {
            RunWeekBean.CountWeekMapBean.RunningWeekMapBean mapbean = runweekbean.getCountWeekMap().getRunningWeekMap();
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
            String Training = runweekbean.getCountWeekMap().getTraining();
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

    private void conversionUnit(RunWeekBean.CountWeekMapBean.RunningWeekMapBean mapbean) {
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

    private void settingDataTime(RunWeekBean.CountWeekMapBean.RunningWeekMapBean mapbean) {

        // exercise is multiplied by 60 before formatting, so 5 becomes 300. One value-unit pair
        // clears the second pair of views, two pairs fill all four, and any other count changes
        // none.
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
            requestRunWeek(manager.getUserId(), now_date);
        }
    }

    @Override
    public void load() {
        if (!loading.isLoading()) {
            // One week back from now_date. back() below moves one week forward, and both use the
            // week still shown if the last request failed.
            requestRunWeek(manager.getUserId(), DateUtils.getWeekOffDate(now_date, -1L));
        }
    }

    @Override
    public void back() {
        if (!loading.isLoading()) {
            requestRunWeek(manager.getUserId(), DateUtils.getWeekOffDate(now_date, 1L));
        }
    }

    @Override
    public boolean isInitRequestFinish() {
        return isInitRequestFinish;
    }
}
