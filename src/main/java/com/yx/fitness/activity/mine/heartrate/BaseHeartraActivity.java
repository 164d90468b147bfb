/*
 * Shared screen for heart-rate curves: it loads pages of points from a server, plots them, and
 * shows the selected point and the average. onCreate reads the date and builds the chart; the
 * first global layout with a non-zero chart height sends the first request. A successful reply is
 * parsed, labelled and reversed, appended to infos, added to the chart model and shown in the text
 * views. Subclasses supply the title and URL and may override the request parameters, time labels,
 * start selection and average text.
 */
package com.yx.fitness.activity.mine.heartrate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.mine.heartrate.chartmodel.HeartrateChartModel;
import com.yx.fitness.activity.mine.heartrate.heartrateinfo.HeartrateInfo;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.dlfitmanager.view.curvechart.DlChartManager;
import com.yx.fitness.dlfitmanager.view.curvechart.DlCusChart;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;
import com.yx.fitness.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 心率页面基类：标题栏 + 心率曲线 + 平均心率。
 * 子类给出标题、接口地址，按需重写参数、时间标签、选中位置和平均心率的文字。
 * 图表下标0画在起始X（右侧），下标越大越靠左，所以每页数据在joinTime之后倒序，最新的在前。
 */
public abstract class BaseHeartraActivity extends FinshBaseActivity
        implements DlCusChart.OnClickPostionCallback, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 最后一次成功加载的页码
     */
    protected int now_page = 1;
    /**
     * 上一个页面传入的日期（extra "date"）
     */
    protected String now_date;
    /**
     * 已加载的点，顺序与图表下标一致
     */
    protected List<HeartrateInfo.HeartrateMap> infos = new ArrayList<>();
    protected DlNewChartModel model;
    protected LoadingView loading;
    protected TextView ac_heartratoday_dangqianpingjunxinlv_tv;
    protected TextView ac_heartratoday_xinlv_tv;
    protected DlCusChart chart;
    /**
     * Every request is tagged with this object so onDestroy can cancel all of this page's requests
     * at once.
     */
    private Object tag = new Object();
    /**
     * 图表测量完成后只请求一次
     */
    private boolean initOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heartratoday);
        now_date = getIntent().getStringExtra("date");
        initView();
    }

    private void initView() {
        CusdlTitlebar titlebar = (CusdlTitlebar) findViewById(R.id.ac_heartratoday_bar);
        titlebar.setTitle(getPageTitle())
                .setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
                    @Override
                    public void onCall(int pos) {

                    }

                    @Override
                    public void rightIv() {

                    }

                    @Override
                    public void rightIv02() {

                    }

                    @Override
                    public void back() {
                        onbackAc();
                    }
                });
        loading = (LoadingView) findViewById(R.id.loading);
        ac_heartratoday_dangqianpingjunxinlv_tv = (TextView) findViewById(R.id.ac_heartratoday_dangqianpingjunxinlv_tv);
        ac_heartratoday_xinlv_tv = (TextView) findViewById(R.id.ac_heartratoday_xinlv_tv);
        chart = (DlCusChart) findViewById(R.id.ac_heartratoday_chart);
        chart.setOnClickPostionCallback(this);
        chart.getViewTreeObserver().addOnGlobalLayoutListener(this);
        DlChartManager manager = new DlChartManager();
        model = getModel();
        manager.setModel(model);
        manager.init();
        chart.setManager(manager);
    }

    @Override
    public void onGlobalLayout() {
        // 图表有了高度之后再请求第一页
        if (!initOk && chart.getHeight() != 0) {
            // The listener stays registered, so initOk is what stops later layout passes from
            // sending the request again; the first request uses type 0 and now_page, which is
            // still 1 here.
            initOk = true;
            request(MyApplication.localuserDatamanager.getUserId(), now_date, 0, now_page);
        }
    }

    protected abstract String getPageTitle();

    @NonNull
    protected abstract String getUrl();

    @NonNull
    protected DlNewChartModel getModel() {
        return new HeartrateChartModel();
    }

    /**
     * The base map carries only userId and date; page is not put in it here.
     */
    protected Map getMap(String userid, String date, int page) {
        Map map = ObjectUtil.getHashMap();
        map.put("userId", userid);
        map.put("date", date);
        return map;
    }

    /**
     * type 0 为第一次加载，1 为翻页加载
     */
    protected void request(String userid, String date, final int type, final int page) {
        loading.show();
        // On error only the loading view is hidden; nothing is retried and now_page stays
        // unchanged.
        DCall call = new DCall(getUrl(), getMap(userid, date, page), new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                loading.dismiss();
                response(result, type, page);
            }

            @Override
            public void Error(String error) {
                loading.dismiss();
            }
        });
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);
    }

    protected void response(String json, int type, int page) {
        HeartrateInfo bean = dataConversion(json);
        if (bean != null) {
            // Code "1" appends the page, and now_page advances only here, so a failed request can
            // be repeated with the same page. infos is extended before upDataChart, whose maximum
            // is taken over infos including the new points. Any other code, or a reply that fails
            // to parse, changes nothing.
            if ("1".equals(bean.getCode())) {
                now_page = page;
                infos.addAll(bean.getMaps());
                upDataChart(bean.getMaps());
                // The text shows the model's start index, which matches infos because both hold
                // the points in the same order.
                upDataTextView(infos, model.getStartIndex());
                setPingJunXinLv(bean);
            } else if ("2".equals(bean.getCode())) {
                ToastUtil.tos(getApplication(), "暂无更多数据");
            }
        }
    }

    /**
     * 解析并给每个点加上时间标签，然后倒序（最新的在下标0）；解析失败返回null
     */
    protected HeartrateInfo dataConversion(String json) {
        HeartrateInfo bean = GosnparseBean.parse(json, HeartrateInfo.class);
        if (bean != null && bean.getMaps() != null) {
            List<HeartrateInfo.HeartrateMap> maps = bean.getMaps();
            // joinTime sees each point in server order with its server index, before the reversal.
            for (int i = 0; i < maps.size(); i++) {
                joinTime(i, maps.get(i));
            }
            Collections.reverse(maps);
        }
        return bean;
    }

    /**
     * 设置点的横坐标标签，默认保留服务器给的时间
     */
    protected void joinTime(int index, HeartrateInfo.HeartrateMap heartrateMap) {

    }

    protected void upDataChart(List<HeartrateInfo.HeartrateMap> list) {
        // 第一次加载时先定下选中的起始点
        if (model.getPointCount() == 0) {
            // Runs only while the model is empty, that is for the first page, so the start
            // selection is set once.
            setChartSelectIndex(model);
        }
        // Starting at 0, the maximum is never negative; for heart rates 72, 90 and 85 it is 90,
        // which sets the Y scale for all points.
        float max = 0;
        for (int i = 0; i < infos.size(); i++) {
            if (infos.get(i).getHeartrateNum() > max) {
                max = infos.get(i).getHeartrateNum();
            }
        }
        model.setMaxValueY(max);
        // Only the new page is added, in its reversed order; points already in the model are not
        // added again.
        for (int i = 0; i < list.size(); i++) {
            addDataPoint(list, i);
        }
        chart.invalidate();
    }

    protected void addDataPoint(List<HeartrateInfo.HeartrateMap> map, int index) {
        model.addPoint(map.get(index).getHeartrateNum(), map.get(index).getTime());
    }

    protected void setChartSelectIndex(DlNewChartModel model) {
        model.setStartIndex(0);
    }

    /**
     * 显示选中点的时间和心率
     */
    protected void upDataTextView(List<HeartrateInfo.HeartrateMap> list, int pos) {
        // Out-of-range positions are ignored. With time "08:30", no time2 and a rate of 75 the
        // text reads "08:30  75次/分".
        if (pos >= 0 && pos < list.size()) {
            HeartrateInfo.HeartrateMap map = list.get(pos);
            String time = map.getTime2() != null ? map.getTime() + " " + map.getTime2() : map.getTime();
            ac_heartratoday_xinlv_tv.setText(time + "  " + map.getHeartrateNum() + "次/分");
        }
    }

    protected void setPingJunXinLv(HeartrateInfo bean) {
        ac_heartratoday_dangqianpingjunxinlv_tv.setText("平均心率为" + bean.getMeanHeartrate() + "次/分");
    }

    @Override
    public void OnClickPostionCallback(int pos) {
        // Chart taps report a chart index, which is also an index into infos.
        upDataTextView(infos, pos);
    }

    @Override
    protected void onDestroy() {
        MyApplication.dlrequestUtil.cancelAll(tag);
        super.onDestroy();
    }
}
