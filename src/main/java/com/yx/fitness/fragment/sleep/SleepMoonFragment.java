/*
 * Shows one calendar month of sleep as one bar per day plus averaged totals. Year and Month hold
 * the month on show. Each slide moves Month by one, and setTimeViewText wraps it across year ends,
 * relabels the picker, rebuilds zeroed entries for every day in the list the adapter draws from,
 * and asks the server for that month. When the reply arrives, the callback writes each recorded
 * day's deep and light hours into that list by position, marks the longest night and fills the
 * averages.
 */
package com.yx.fitness.fragment.sleep;

import android.util.Log;
import android.view.View;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.adapter.life.SleepPillarAdapter;
import com.yx.fitness.javabean.life.SleepMoonInfo;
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
 * 睡眠月数据
 */

public class SleepMoonFragment extends SleepBaseFragment {

    /**
     * Holds one entry per day of the shown month. The same list object is handed to the adapter,
     * so it is cleared and refilled in place rather than replaced.
     */
    private List<SleepDataBase> sleepDataBases;
    private SleepPillarAdapter pillarAdapter;
    private int Year = 0;
    private int Month = 0;
    /**
     * Date sent to the server: year, unpadded month and a fixed day 05. For example, Month 3 gives
     * Y-3-05.
     */
    private String Time = "";

    @Override
    public void initAdapter(SleepPillarAdapter pillarAdapter) {
        this.pillarAdapter = pillarAdapter;
    }

    public void setTimeViewText() {
        if (Month == 0) {//如果是0 说明需要退回上一年12月
            Month = 12;
            Year--;
        } else if (Month> 12) {
            Month = 1;
            Year++;
        }
        // Both branches build Time the same way and differ only in the label's padding: Month 3
        // shows Y-03 on the picker while Time stays Y-3-05.
        if (Month < 10) {
            timeChooseView.setTimeText(Year + "-" + "0" + Month);
            Time = Year + "-" + Month + "-05";
        } else {
            timeChooseView.setTimeText(Year + "-" + Month);
            Time = Year + "-" + Month + "-05";
        }
        int maxday = DateFormatUtil.moonHaveDay(Year,Month);//本月天数
        // clear() needs the list created in initData, so this method must not run before initData.
        sleepDataBases.clear();
        for (int i = 0; i < maxday; i++) {
            SleepDataBase sleep = new SleepDataBase();
            // Each entry's date counts forward from the Monday of the current week, whichever
            // month is on show.
            sleep.sleepDate = DateFormatUtil.dataAddorReduce(DateFormatUtil.getMondayOfThisWeek(), i);
            sleep.sleepDeep = 0;
            sleep.sleepShallow = 0;
            // Bar labels are two-digit day numbers: i 0 gives 01, and i 9 gives 10.
            if (i < 9) {
                sleep.weekofDay = "0" + (i + 1);
            } else {
                sleep.weekofDay = (i + 1) + "";
            }
            sleepDataBases.add(sleep);
        }
        // Totals go back to 0 so the previous month's figures do not stay shown if the new reply
        // has no records.
        tvSober.setText("0");
        tvDeep.setText("0");
        tvShallow.setText("0");
        tvSumSleep.setText("0");
        getMoonSleepDate();
    }

    /**
     * Starts on the current month and builds the first list. getView then runs setTimeViewText,
     * which rebuilds the list and sends the request a second time.
     */
    public void initData() {
        Month = DateFormatUtil.getMoon();
        Year = DateFormatUtil.getYear();
        Time = Year + "-" + Month + "-05";
        sleepDataBases = new ArrayList<>();
        int maxday = DateFormatUtil.moonHaveDay(Year,Month);//本月天数
        for (int i = 0; i < maxday; i++) {
            SleepDataBase sleep = new SleepDataBase();
            sleep.sleepDate = DateFormatUtil.dataAddorReduce(DateFormatUtil.getMondayOfThisWeek(), i);
            sleep.sleepDeep = 0;
            sleep.sleepShallow = 0;
            if (i < 9) {
                sleep.weekofDay = "0" + (i + 1);
            } else {
                sleep.weekofDay = (i + 1) + "";
            }
            sleepDataBases.add(sleep);
        }
        getMoonSleepDate();
    }

    @Override
    public void getView(View view) {
       initData();
        LogUtil.i(getClass(), "执行");
        // The month view passes 2 to setData, and the week view passes 1.
        pillarAdapter.setData(sleepDataBases, 2);
        setTimeViewText();

    }

    //月睡眠数据
    public void getMoonSleepDate() {
        String url = Globle.HbBaseUrl + "/sleep/monthSleep";
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApplication.localuserDatamanager.getUserId());
        // Time is read when the request is built, so it must already hold the month set by
        // initData or setTimeViewText.
        params.put("date", Time);
        YxOkHttpManger.getInstance().postHttp(url, params, new BaseHttpCallBack<SleepMoonInfo>() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onSuccess(Response response, SleepMoonInfo sleepMoonInfo) {

                Log.i("getResultcode",sleepMoonInfo.getResultcode());
                int recordDays = 0;
                float maxtime = 0f; //最大睡眠时间
                int sub = 0;
                if (sleepMoonInfo.getResultcode().equals("1")) {
                    // Reply entry i is written to list entry i, so the reply must list days in
                    // order from the first of the month with no more entries than the month has
                    // days. Entries whose sober value is null count as days without a record and
                    // keep their zero bars.
                    for (int i = 0; i < sleepMoonInfo.getMonthMap().getMapView().size(); i++) {
                        if (sleepMoonInfo.getMonthMap().getMapView().get(i).getSleepSober() != null) {
                            float deep = DateFormatUtil.getFloatHour(sleepMoonInfo.getMonthMap().getMapView().get(i).getSleepDeep());//深睡数据
                            float shallow = DateFormatUtil.getFloatHour(sleepMoonInfo.getMonthMap().getMapView().get(i).getSleepShallow());//浅睡数据
                            sleepDataBases.get(i).sleepDeep = deep;
                            sleepDataBases.get(i).sleepShallow = shallow;
                            // Only a strictly longer sleep time moves sub, so on ties the earliest
                            // day stays marked. With no records, sub stays 0.
                            if (maxtime < Float.valueOf(sleepMoonInfo.getMonthMap().getMapView().get(i).getSleepTime())) {
                                maxtime = Float.valueOf(sleepMoonInfo.getMonthMap().getMapView().get(i).getSleepTime());
                                sub = i;
                            }
                            recordDays++;
                        }

                    }
                }
                // Runs even when the result code is not 1, which redraws the zeroed bars.
                pillarAdapter.notifyDataSetChanged();
                pillarAdapter.setSub(sub);

                // Averages divide by the count of days with records; with that count at 0 they
                // are not worked out.
                if (sleepMoonInfo.getMonthMap().getSleepMap().getTime() != 0 && recordDays != 0) {
                    // The month's sum is divided by the number of recorded days, then getFloatHour
                    // converts it to hours. For example, a deep total of 600 over 4 days passes
                    // 150 on. The sober average is shown without that conversion, and the total
                    // sleep is shown as the month's sum, not as an average.
                    float meandeep = DateFormatUtil.getFloatHour((sleepMoonInfo.getMonthMap().getSleepMap().getDeep() / recordDays) + "");
                    float meanshallow = DateFormatUtil.getFloatHour((sleepMoonInfo.getMonthMap().getSleepMap().getShallow() / recordDays) + "");
                    float meansober = (sleepMoonInfo.getMonthMap().getSleepMap().getSober() / recordDays);//清醒时间
                    float sumsleep = DateFormatUtil.getFloatHour(sleepMoonInfo.getMonthMap().getSleepMap().getTime() + "");
                    tvSober.setText(meansober + "");
                    tvDeep.setText(meandeep + "");
                    tvShallow.setText(meanshallow + "");
                    tvSumSleep.setText(sumsleep + "");
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });


    }

    @Override
    public void onLeftSlide() {
        // Month can reach 0 here; setTimeViewText turns 0 into month 12 of the year before, so
        // January of Y moves to 12 of Y-1.
        Month--;
        setTimeViewText();
    }

    @Override
    public void onRightSlide() {
        // setTimeViewText turns Month 13 into month 1 of the next year.
        Month++;
        setTimeViewText();
    }
}
