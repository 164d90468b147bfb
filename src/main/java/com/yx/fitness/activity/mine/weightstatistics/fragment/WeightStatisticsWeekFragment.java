/*
 * Week view of the weight chart: it pages by week, requests the weights for the week of a date,
 * labels each entry with a calendar date and a weekday, reverses the list and charts it. A
 * successful reply moves now_date and sets the header to the week's first and last dates. It also
 * reports the week's max, min and compare values through the event.
 */
package com.yx.fitness.activity.mine.weightstatistics.fragment;

import com.yx.fitness.MyApplication;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.javabean.mine.weightstatistics.PagingWeekWeightBean;
import com.yx.fitness.util.DateFormatUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WeightStatisticsWeekFragment extends WeightStatisticsDayFragment {
    PagingWeekWeightBean pagingWeekWeightbean;


    protected int dateIndex = -1;

    /**
     * nowDayIndex is now_date's place in its week (dayForWeek minus 1), and entry i is dated
     * now_date shifted by i - nowDayIndex days. E.g. nowDayIndex 2 dates entry 0 two days before
     * now_date and entry 2 on now_date. On the first load, dateIndex = 6 - nowDayIndex, which is
     * where entry nowDayIndex lands after a seven-entry list is reversed; later loads use 0.
     */
    protected String fillingDate(String now_date, List<PagingWeekWeightBean.WeekWeightBean.PageBeanBean> data) {

        int nowDayIndex = DateFormatUtil.dayForWeek(now_date) - 1;
        if (dateIndex == -1) {
            dateIndex = 6 - (DateFormatUtil.dayForWeek(now_date) - 1);
        } else {
            dateIndex = 0;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setWeightTime(DateUtils.getDayOffDate(now_date, (i - nowDayIndex)));
            data.get(i).setWeightTime2(DateFormatUtil.WeenofDay(i));
        }
        // The range is read before the caller reverses the list; an empty list throws here.
        String start = DeUtils.appendString(data.get(0).getWeightTime().split("-"), "/");
        String end = DeUtils.appendString(data.get(data.size() - 1).getWeightTime().split("-"), "/");

        return (start + "～" + end);
    }

    @Override
    protected void leftRequest() {
        // Steps one week from now_date, which moves only after a successful reply.
        request(MyApplication.localuserDatamanager.getUserId(), DateUtils.getWeekOffDate(now_date, -1L),1);
    }

    @Override
    protected void rightRequest() {
        request(MyApplication.localuserDatamanager.getUserId(), DateUtils.getWeekOffDate(now_date, 1L),1);
    }


    @Override
    protected void request(final String userid, final String date, int type) {

        loading.show();
        final String url = "https://api.fitness.example/weight/pagingWeightWeek";
        Map map = ObjectUtil.getHashMap();

        map.put("userId", userid);
        map.put("date", date);
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String response) {
                loading.dismiss();
                PagingWeekWeightBean bean = GosnparseBean.parse(response, PagingWeekWeightBean.class);
                // Other result codes only hide the loading view.
                if (bean != null && "1".equals(bean.getResultcode())) {
                    now_date = date;
                    pagingWeekWeightbean = bean;
                    List<PagingWeekWeightBean.WeekWeightBean.PageBeanBean> list = pagingWeekWeightbean.getWeekWeight().getPageBean();
                    String topTime = fillingDate(now_date, list);
                    Collections.reverse(list);
                    upDataTopTimeTextView(topTime);
                    upDataChart(list);

                    event.doUpWeek(true, pagingWeekWeightbean.getWeekWeight().getWeightMap().getMaxWeight(),  pagingWeekWeightbean.getWeekWeight().getWeightMap().getMinWeight(),  pagingWeekWeightbean.getWeekWeight().getWeightMap().getCompare());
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
        // Max starts at 0 and grows, and min comes from the first entry; both stay 0 for an empty
        // week.
        lastMaxnum = 0;
        lastMinnum = 0;
        for (int i = 0; i < list.size(); i++) {
            PagingWeekWeightBean.WeekWeightBean.PageBeanBean bean = list.get(i);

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
        for (int i = 0; i < list.size(); i++) {

            // Characters 5–9 of each entry's stored date give the x label, with the weekday from
            // WeightTime2 as a second label.
            model.addPoint(list.get(i).getWeightPractical(), list.get(i).getWeightTime().substring(5,10), list.get(i).getWeightTime2());
        }

       chart.guiling();
        chart.invalidate();
    }
}
