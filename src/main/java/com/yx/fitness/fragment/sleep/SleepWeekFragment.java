/*
 * Shows one week of sleep as seven bars plus averaged totals. weeknums picks the week: each slide
 * moves it by one, and timeChange relabels the picker with that week's first and last day,
 * rebuilds seven zeroed entries in the list the adapter draws from, and requests that week from
 * the server. The callback then writes each recorded day's deep and light hours into the list by
 * position and fills the averages.
 */
package com.yx.fitness.fragment.sleep;

import android.view.View;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.adapter.life.SleepPillarAdapter;
import com.yx.fitness.javabean.life.SleepRecordInfo;
import com.yx.fitness.okhttpclient.BaseHttpCallBack;
import com.yx.fitness.okhttpclient.YxOkHttpManger;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 睡眠周数据
 */

public class SleepWeekFragment extends SleepBaseFragment {

    /**
     * Always seven entries, one per weekday from the week's start. They are cleared and refilled
     * in place so the adapter keeps the same list.
     */
    private List<SleepDataBase> sleepDataBases;
    private SleepPillarAdapter pillarAdapter;
    /**
     * Passed to getStartWeek and getOverWeek to pick the week shown. It starts at 0, while the
     * first load uses getMondayOfThisWeek directly.
     */
    private int weeknums=0;

    public SleepWeekFragment() {

    }

    @Override
    public void initAdapter(SleepPillarAdapter pillarAdapter) {
            this.pillarAdapter=pillarAdapter;
    }

    /**
     * The request is sent here, before getView passes the list to the adapter. The callback relies
     * on the adapter set through initAdapter.
     */
    public void initData() {
        sleepDataBases = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            SleepDataBase sleep = new SleepDataBase();
            sleep.sleepDate = DateFormatUtil.dataAddorReduce(DateFormatUtil.getMondayOfThisWeek(), i);
            sleep.sleepDeep = 0;
            sleep.sleepShallow = 0;
            sleep.weekofDay=DateFormatUtil.WeenofDay(i);//星期
            sleepDataBases.add(sleep);
        }
        getWeekSleepDate(DateFormatUtil.getMondayOfThisWeek());
    }

    @Override
    public void getView(View view) {
        initData();
        timeChooseView.setTimeText(DateFormatUtil.getReportNewWeek());
        // The week view passes 1 to setData, and the month view passes 2.
        pillarAdapter.setData(sleepDataBases, 1);
    }



    //周睡眠数据
    public void getWeekSleepDate(String date){
        String url= Globle.HbBaseUrl+"/sleep/weekSleep";
        Map<String,String> params=new HashMap<>();
        params.put("userId",MyApplication.localuserDatamanager.getUserId());
        params.put("date",date);
        YxOkHttpManger.getInstance().postHttp(url, params, new BaseHttpCallBack<SleepRecordInfo>() {
            @Override
            public void onFailure(Request request, IOException e) {

            }

            @Override
            public void onSuccess(Response response, SleepRecordInfo sleepRecordInfo) {
                // Any result code other than 1 leaves the bars and totals as they are, without a
                // redraw.
                if (sleepRecordInfo.getResultcode().equals("1")) {
                    int recordDays = 0;
                    // Reply entry i fills list entry i, so the reply must hold at most seven days,
                    // in order from the week's start. Entries with a null sober value count as
                    // unrecorded and keep their zero bars.
                    for (int i = 0; i < sleepRecordInfo.getWeekMap().getSleepList().size(); i++) {
                        if (sleepRecordInfo.getWeekMap().getSleepList().get(i).getSleepSober() != null) {
                            float deep = DateFormatUtil.getFloatHour(sleepRecordInfo.getWeekMap().getSleepList().get(i).getSleepDeep());//深睡数据
                            float shallow = DateFormatUtil.getFloatHour(sleepRecordInfo.getWeekMap().getSleepList().get(i).getSleepShallow());//浅睡数据
                            sleepDataBases.get(i).sleepDeep = deep;
                            sleepDataBases.get(i).sleepShallow = shallow;
                            recordDays++;
                        }
                    }
                    pillarAdapter.notifyDataSetChanged();

                    // The total's averages use the count of days with records; with no such days
                    // they are not worked out, and the zeros set before the request stay.
                    if (sleepRecordInfo.getWeekMap().getSleepMap().getTime()!=0&&recordDays!=0){
                        // For example, a weekly deep sum of 420 over 3 recorded days gives 140
                        // before getFloatHour converts it to hours. The sober average skips that
                        // conversion, and the total is shown as the whole week's sum.
                        float meandeep= DateFormatUtil.getFloatHour((sleepRecordInfo.getWeekMap().getSleepMap().getDeep() / recordDays) +"");
                        float meanshallow = DateFormatUtil.getFloatHour((sleepRecordInfo.getWeekMap().getSleepMap().getShallow() /recordDays)+"");
                        float meansober= (sleepRecordInfo.getWeekMap().getSleepMap().getSober() / recordDays);//清醒时间
                        float sumsleep= DateFormatUtil.getFloatHour(sleepRecordInfo.getWeekMap().getSleepMap().getTime()+"");
                        tvSober.setText(meansober + "");
                        tvDeep.setText(meandeep + "");
                        tvShallow.setText(meanshallow + "");
                        tvSumSleep.setText(sumsleep+"");
                    }
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });

    }

    //向左
    @Override
    public void onLeftSlide() {
        weeknums--;
        timeChange();
        LogUtil.i(getClass(),"滑动左边");
    }

    //向右
    @Override
    public void onRightSlide() {
        weeknums ++;
        timeChange();
        LogUtil.i(getClass(),"滑动右边");
    }


    private void timeChange(){
        // The label reads start 至 end for the week chosen by weeknums.
        timeChooseView.setTimeText(DateFormatUtil.getStartWeek(weeknums)+" 至 "+DateFormatUtil.getOverWeek(weeknums));

        sleepDataBases.clear();
        for (int i = 0; i < 7; i++) {
            SleepDataBase sleep = new SleepDataBase();
            // Dates count from getStartWeek(weeknums), whereas initData counts from
            // getMondayOfThisWeek.
            sleep.sleepDate = DateFormatUtil.dataAddorReduce(DateFormatUtil.getStartWeek(weeknums),i);
            sleep.sleepDeep = 0;
            sleep.sleepShallow = 0;
            sleep.weekofDay=DateFormatUtil.WeenofDay(i);//星期
            sleepDataBases.add(sleep);
        }
        // Totals and bars are zeroed and redrawn before the request, so a reply with no records
        // leaves an empty week rather than the previous one.
        tvSober.setText("0");
        tvDeep.setText("0");
        tvShallow.setText("0");
        tvSumSleep.setText("0");
        pillarAdapter.notifyDataSetChanged();
        getWeekSleepDate(DateFormatUtil.getStartWeek(weeknums));
    }


}
