/*
 * Base fragment for the weight statistics screens: it inflates a line chart with a strip of
 * vertical axis labels, waits until the chart is laid out with a real height, then sends the first
 * request for now_date. Subclasses supply the period (getNowData), the chart model, the request
 * and the left/right paging. They feed results back through upDataTopTimeTextView and upDataChart,
 * which set lastMaxnum/lastMinnum and rebuild the model's points before redrawing. The model's
 * draw-text callback then places max, min and midpoint labels beside the chart. Requests are
 * tagged with tag so that onDestroy can cancel the pending ones.
 */
package com.yx.fitness.activity.mine.weightstatistics.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.mine.weightstatistics.DlNewWeightStatisticsWeekChartModel;
import com.yx.fitness.activity.mine.weightstatistics.WeightstatisticsActivity;
import com.yx.fitness.activity.mine.weightstatistics.event.WeightstatisticsEvent;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.dlfitmanager.view.curvechart.DlChartManager;
import com.yx.fitness.dlfitmanager.view.curvechart.DlCusChart;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;
import com.yx.fitness.dlfitmanager.view.curvechart.pluginunit.VerticalString;
import com.yx.fitness.javabean.mine.weightstatistics.PagingTodayWeightBean;
import com.yx.fitness.javabean.mine.weightstatistics.PagingWeekWeightBean;

import java.util.ArrayList;
import java.util.List;

public class WeightStatisticsDayFragment extends Fragment implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

    /**
     * Taken from the hosting WeightstatisticsActivity in onCreate; subclasses push period
     * summaries through it.
     */
    protected WeightstatisticsEvent event;

    protected TextView ac_weightstatistics_top_time_tv;

    /**
     * Period currently shown; its format comes from getNowData, and subclasses replace it only
     * after a request succeeds.
     */
    protected String now_date;

    protected LoadingView loading;
    protected DlCusChart chart;

    protected ImageView frag_weightstatistics_switch_left_btn;
    protected ImageView frag_weightstatistics_switch_right_btn;

    protected DlNewWeightStatisticsWeekChartModel model;

    private List<PagingTodayWeightBean.ToDayWeightBean.WeightListBean> weightlistbeans = new ArrayList<>();

     /**
      * Attached to each request this fragment sends so onDestroy can cancel them together.
      */
     protected Object tag = new Object();

    /**
     * Makes the first request fire once, although the layout listener stays registered and layout
     * passes repeat.
     */
    private boolean isInitOk = false;

    /**
     * -1 means nothing has been charted yet; the label callback draws no labels until both are
     * set.
     */
    protected float lastMaxnum = -1;
    protected float lastMinnum = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast without a check, so this fragment can only be hosted by WeightstatisticsActivity.
        WeightstatisticsActivity ac = (WeightstatisticsActivity) getActivity();
        this.event = ac.getEvent();

        now_date = getNowData();
    }

    protected String getNowData() {
        return DateUtils.getDayOffDate(0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weight_statistics_day, null);
        loading = (LoadingView) v.findViewById(R.id.loading);
        initView(v);

        initChart(v);

        return v;
    }

    private void initView(View v) {
        ac_weightstatistics_top_time_tv = (TextView) v.findViewById(R.id.ac_weightstatistics_top_time_tv);


        frag_weightstatistics_switch_left_btn = (ImageView) v.findViewById(R.id.frag_weightstatistics_switch_left_btn);
        frag_weightstatistics_switch_left_btn.setOnClickListener(this);
        frag_weightstatistics_switch_right_btn = (ImageView) v.findViewById(R.id.frag_weightstatistics_switch_right_btn);
        frag_weightstatistics_switch_right_btn.setOnClickListener(this);

    }

    protected void upDataTopTimeTextView(String date) {
        ac_weightstatistics_top_time_tv.setText(date);
    }

    private void initChart(View v) {
        final VerticalString vstr = (VerticalString) v.findViewById(R.id.frag_weightstatistics_vertical_string);
        vstr.setTextSizeScale(0.26f);
        this.chart = (DlCusChart) v.findViewById(R.id.frag_weightstatistics_chart);
        // The first request waits for this layout callback because the chart has no height until
        // it is measured.
        this.chart.getViewTreeObserver().addOnGlobalLayoutListener(this);
        final DlChartManager manager = new DlChartManager();
        this.model = getChartModel();

        model.setOndlModelDrawTextCallback(new DlNewChartModel.OnDlModelDrawTextCallback() {
            @Override
            public void drawText(int[] strPoints) {

                vstr.cleartext();
                // No labels before upDataChart has run, but cleartext above has already removed
                // the old ones.
                if (lastMinnum != -1 && lastMaxnum != -1) {

                    upDataThreeText(strPoints, vstr);
                }

                vstr.postInvalidate();

            }
        });
        manager.setModel(model);
        manager.init();
        this.chart.setManager(manager);
    }

    @NonNull
    protected DlNewWeightStatisticsWeekChartModel getChartModel() {
        return new DlNewWeightStatisticsWeekChartModel();
    }

    /**
     * Builds three labels: strPoints[0] gets the max, [1] the min and [2] the midpoint; e.g. min
     * 60 and max 70 give 70kg, 60kg and 65kg. When max equals min, only the min label has text,
     * because the other two would repeat it.
     */
    private void upDataThreeText(int[] strPoints, VerticalString vstr) {
        List<VerticalString.VerString> strs = new ArrayList<>();

        VerticalString.VerString verstr = new VerticalString.VerString();
        VerticalString.VerString verstr2 = new VerticalString.VerString();
        VerticalString.VerString verstr3 = new VerticalString.VerString();


        verstr2.str = ObjectUtil.baoliuFloat(lastMinnum) + "kg";
        if (lastMaxnum != lastMinnum) {
            verstr.str = ObjectUtil.baoliuFloat(lastMaxnum) + "kg";
            verstr3.str = ObjectUtil.baoliuFloat((lastMinnum + (lastMaxnum - lastMinnum) / 2)) + "kg";
        } else {
            verstr.str = "";
            verstr3.str = "";
        }


        verstr2.y = strPoints[1];
        verstr.y = strPoints[0];
        verstr3.y = strPoints[2];

        strs.add(verstr);
        strs.add(verstr2);
        strs.add(verstr3);

        vstr.setTexts(strs);
    }

    /**
     * Scans weightlistbeans for the range: max starts at 0 and only grows, and min is seeded from
     * the first entry, so both stay 0 when there are no entries. Points are then cleared and
     * rebuilt, so no point from an earlier period remains.
     */
    protected void upDataChart(List<PagingWeekWeightBean.WeekWeightBean.PageBeanBean> list) {
        lastMaxnum = 0;
        lastMinnum = 0;
        for (int i = 0; i < weightlistbeans.size(); i++) {
            PagingTodayWeightBean.ToDayWeightBean.WeightListBean bean = weightlistbeans.get(i);

            float num = Float.parseFloat(bean.getPractical());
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
        for (int i = 0; i < weightlistbeans.size(); i++) {

            // The x label is characters 11–15 of the entry's time string; a string shorter than 16
            // characters throws.
            model.addPoint(Float.parseFloat(weightlistbeans.get(i).getPractical()), weightlistbeans.get(i).getTIME().substring(11,16));

        }

        chart.guiling();
        chart.invalidate();
    }


    @Override
    public void onGlobalLayout() {
        if (!this.isInitOk) {
            int h = this.chart.getHeight();
            // A height of 0 means layout is not finished; a later pass will retry.
            if (h != 0) {
                this.isInitOk = true;
                request(MyApplication.localuserDatamanager.getUserId(), this.now_date, 0);
            }
        }
    }

    /**
     * Empty here; subclasses send the request and show or dismiss loading, which onClick checks to
     * block paging.
     */
    protected void request(String userid, String date, int type) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.dlrequestUtil.cancelAll(tag);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while loading is showing, so paging cannot stack requests on top of one
        // in progress.
        switch (v.getId()) {
            case R.id.frag_weightstatistics_switch_left_btn:
                if (!loading.isLoading()) {
                    leftRequest();
                }
                break;

            case R.id.frag_weightstatistics_switch_right_btn:

                if (!loading.isLoading()) {
                    rightRequest();
                }

                break;
        }
    }

    /**
     * Empty here; subclasses request the adjacent period.
     */
    protected void rightRequest() {

    }

    protected void leftRequest() {

    }
}
