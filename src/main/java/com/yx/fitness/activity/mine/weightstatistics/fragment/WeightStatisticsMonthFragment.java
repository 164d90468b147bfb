/*
 * Month view of the weight chart: it pages by calendar month, requests that month's daily weights,
 * numbers the days, reverses the list and charts it with a month chart model. On a successful
 * reply it moves now_date to the requested month, updates the header and reports the month's max,
 * min and compare values through the event.
 */
package com.yx.fitness.activity.mine.weightstatistics.fragment;

import android.support.annotation.NonNull;

import com.yx.fitness.MyApplication;
import com.yx.fitness.activity.mine.weightstatistics.DlNewWeightStatisticsMonthChartModel;
import com.yx.fitness.activity.mine.weightstatistics.DlNewWeightStatisticsWeekChartModel;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.javabean.mine.weightstatistics.PagingMonthWeightBean;
import com.yx.fitness.javabean.mine.weightstatistics.PagingWeekWeightBean;
import com.yx.fitness.util.DateFormatUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WeightStatisticsMonthFragment extends WeightStatisticsDayFragment {
    PagingMonthWeightBean pagingMonthWeightBean;

    /**
     * -1 until the first month is loaded; fillingDate sets it to 0 for every later month.
     */
    protected int dateIndex = -1;

    @Override
    protected String getNowData() {
        // Today's month as produced by getYYYYMMOffDate; request appends "-01" to it.
        return DateUtils.getYYYYMMOffDate(DateUtils.getDayOffDate(0L), 0);
    }

    @Override
    protected void leftRequest() {
        // now_date changes only on success, so after a failed request the next tap pages from the
        // same month.
        request(MyApplication.localuserDatamanager.getUserId(), DateUtils.getYYYYMMOffDate(now_date, -1),0);
    }

    @Override
    protected void rightRequest() {
        request(MyApplication.localuserDatamanager.getUserId(), DateUtils.getYYYYMMOffDate(now_date, 1),0);
    }

    /**
     * On the first load, dateIndex becomes the position today's entry takes once the list is
     * reversed, assuming entry i is day i+1. E.g. with 30 entries and today on day 5, 30-1-4 = 25,
     * and reversing moves index 4 to 25. Day labels 1..n are set before the reversal, so the chart
     * runs from n down to 1.
     */
    protected String fillingDate(List<PagingMonthWeightBean.WeightMapBeanX.PageBeanBean> data) {

        if (dateIndex == -1) {
            dateIndex = data.size() - 1 - (DateFormatUtil.getDay() - 1);
        } else {
            dateIndex = 0;
        }

        for (int i = 0; i < data.size(); i++) {
            data.get(i).setWeightTime((i+1) + "");
        }

        // The header is built from now_date split on "-" and passed to appendString with "/".
        return DeUtils.appendString(now_date.split("-"), "/");
    }


    @NonNull
    @Override
    protected DlNewWeightStatisticsWeekChartModel getChartModel() {
        return new DlNewWeightStatisticsMonthChartModel();
    }


    @Override
    protected void request(final String userid, final String date, int type) {

        loading.show();
        final String url = "https://api.fitness.example/weight/pagingWeightMonth";
        Map map = ObjectUtil.getHashMap();

        map.put("userId", userid);
        // The server is sent the first day of the month.
        map.put("date", date + "-01");
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String response) {
                loading.dismiss();
                PagingMonthWeightBean bean = GosnparseBean.parse(response, PagingMonthWeightBean.class);
                // Replies without resultcode "1" are dropped; only the loading view is hidden.
                if (bean != null && "1".equals(bean.getResultcode())) {
                    now_date = date;
                    pagingMonthWeightBean = bean;
                    List<PagingMonthWeightBean.WeightMapBeanX.PageBeanBean> list = pagingMonthWeightBean.getWeightMap().getPageBean();
                    String topTime = fillingDate(list);
                    Collections.reverse(list);
                    upDataTopTimeTextView(topTime);
                    // This override ignores its argument and reads pagingMonthWeightBean, which is
                    // set just above.
                    upDataChart(null);

                    event.doUpMonth(true, pagingMonthWeightBean.getWeightMap().getWeightMap().getMaxWeight(),  pagingMonthWeightBean.getWeightMap().getWeightMap().getMinWeight(),  pagingMonthWeightBean.getWeightMap().getWeightMap().getCompare());
                }
            }

            @Override
            public void Error(String error) {
                loading.dismiss();
            }
        });
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);


    }

    @Override
    protected void upDataChart(List<PagingWeekWeightBean.WeekWeightBean.PageBeanBean> list) {
        // Same range scan as the base class, but over the month entries; an empty month leaves
        // both values at 0.
        List<PagingMonthWeightBean.WeightMapBeanX.PageBeanBean> monthList = pagingMonthWeightBean.getWeightMap().getPageBean();

        lastMaxnum = 0;
        lastMinnum = 0;
        for (int i = 0; i < monthList.size(); i++) {
            PagingMonthWeightBean.WeightMapBeanX.PageBeanBean bean = monthList.get(i);

            float num = bean.getWeightPractical();
            if (i == 0) {
                lastMinnum = num;
            } else {
                if (num < lastMinnum) {
                    lastMinnum = num;
                }
            }

            if (num > lastMaxnum) {
                lastMaxnum = num;
            }
        }
        model.setMaxValueY(lastMaxnum);
        model.setMinValueY(lastMinnum);

        model.clearPoint();
        model.setStartIndex(dateIndex);
        for (int i = 0; i < monthList.size(); i++) {

            model.addPoint(monthList.get(i).getWeightPractical(), monthList.get(i).getWeightTime());
        }

       chart.guiling();
        chart.invalidate();
    }


}
