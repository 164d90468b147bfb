/*
 * Shows a day-by-day chart of step counts and, for the selected day, its steps, distance,
 * calories, walking time, average heart rate and date. Data arrives from the server in pages and
 * is appended to walkingtrendbeans in the same order that points are added to the chart model, so
 * a chart position is also a list index. The first load waits until the chart has a non-zero
 * height. If the local database holds a record for today, an entry built locally takes index 0,
 * and the server's average heart rate later fills in its heart value. Tapping the last point
 * fetches the next page until the server reports that no more exist.
 */
package com.yx.fitness.activity.mine.walkingtrend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.mine.heartrate.HeartratodayActivity;
import com.yx.fitness.activity.mine.mysports.MysportsActivityVer3;
import com.yx.fitness.db.DBHelpManage;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.dlfitmanager.view.curvechart.DlChartManager;
import com.yx.fitness.dlfitmanager.view.curvechart.DlCusChart;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;
import com.yx.fitness.javabean.SportDataInfo;
import com.yx.fitness.javabean.mine.heartratoday.HeartratodayBean;
import com.yx.fitness.javabean.mine.walkingtrend.WalkingtrendBean;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.SportInfoUtils;
import com.yx.fitness.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WalkingTrendActivity extends FinshBaseActivity
        implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener,
        DlCusChart.OnClickPostionCallback {

    /**
     * Redrawn through invalidate() after upDataChart adds points to model, which it shares with
     * its DlChartManager.
     */
    DlCusChart chart;
    DlNewChartModel model;
    /**
     * Every day loaded so far, with the local entry first when there is one; each index matches a
     * chart position.
     */
    private List<WalkingtrendBean.WalkListBean> walkingtrendbeans = new ArrayList<>();
    /**
     * Tag on every request from this screen, so onDestroy can cancel them together.
     */
    private Object tag = new Object();
    /**
     * Last page loaded successfully. It advances only in a success callback, so a failed page is
     * requested again on the next tap.
     */
    private int now_page = 1;
    /**
     * Cleared once the server returns result code "2", which stops further paging.
     */
    private boolean isHaveData = true;
    private LoadingView loading;
    /**
     * Last tapped position; the heart-rate response refreshes the text only while this is still 0.
     */
    private int now_index_pos = 0;
    private TextView ac_walking_trend_rijunbushu_tv;
    private TextView ac_walking_trend_buxingsudu_tv;
    private TextView ac_walking_trend_buxingxiaohao_tv;
    private TextView ac_walking_trend_buxingshijian_tv;
    private TextView ac_walking_trend_buxingshijian_fen_tv;
    private TextView ac_walking_trend_pingjunxinlv_tv;
    private TextView ac_walking_trend_buxingxiaohao_tv_danwei;
    private TextView ac_walking_trend_licheng_tv_danwei;
    private TextView ac_walking_trend_time_xiaoshi_danwei;
    private TextView ac_walking_trend_time_fen_danwei;
    private TextView ac_walking_data_range_tv;
    /**
     * Guards onGlobalLayout, which fires on every layout because the listener is never removed, so
     * the first load happens only once.
     */
    private boolean initOk = false;
    private DBHelpManage dbHelpManage;
    /**
     * Today's local record, or null; it decides how the first load is done.
     */
    private SportDataInfo  sportDataInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walking_trend);
        initView();
        dbHelpManage=new DBHelpManage(this);
        // Queried in onCreate so it is already set when the first layout pass calls
        // onGlobalLayout.
        sportDataInfo=dbHelpManage.querySportCurrent(DateFormatUtil.getNewTime());
    }

    private void initView() {
        CusdlTitlebar titlebar = (CusdlTitlebar) findViewById(R.id.ac_walking_trend_bar);
        // Only the second right icon and back react; the first icon and the position callback are
        // empty.
        titlebar.setTitle("步行趋势")
                .setRightIvSrc(R.mipmap.fenxiang_but)//分享按钮暂无功能
                .setRightIv02Src(R.mipmap.pb_tj_but)
                .setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
                    @Override
                    public void onCall(int pos) {

                    }

                    @Override
                    public void rightIv() {

                    }

                    @Override
                    public void rightIv02() {
                        Intent it = new Intent(WalkingTrendActivity.this, MysportsActivityVer3.class);
                        startActivity(it);
                        DeUtils.ac_slid_open(WalkingTrendActivity.this);
                    }

                    @Override
                    public void back() {
                        onbackAc();
                    }
                });

        loading = (LoadingView) findViewById(R.id.loading);
        View ac_walking_trend_heartra_btn = findViewById(R.id.ac_walking_trend_heartra_btn);
        ac_walking_trend_heartra_btn.setOnClickListener(this);
        initBtn();
        initRec();
        initDanwei();
    }

    private void initDanwei() {
        ac_walking_trend_buxingxiaohao_tv_danwei = (TextView) findViewById(R.id.ac_walking_trend_buxingxiaohao_tv_danwei);
        ac_walking_trend_licheng_tv_danwei = (TextView) findViewById(R.id.ac_walking_trend_licheng_tv_danwei);
        ac_walking_trend_time_xiaoshi_danwei = (TextView) findViewById(R.id.ac_walking_trend_time_xiaoshi_danwei);
        ac_walking_trend_time_fen_danwei = (TextView) findViewById(R.id.ac_walking_trend_time_fen_danwei);
    }

    private void initBtn() {
        ac_walking_trend_rijunbushu_tv = (TextView) findViewById(R.id.ac_walking_trend_rijunbushu_tv);
        ac_walking_trend_buxingsudu_tv = (TextView) findViewById(R.id.ac_walking_trend_buxingsudu_tv);
        ac_walking_trend_buxingxiaohao_tv = (TextView) findViewById(R.id.ac_walking_trend_buxingxiaohao_tv);
        ac_walking_trend_buxingshijian_tv = (TextView) findViewById(R.id.ac_walking_trend_buxingshijian_tv);
        ac_walking_trend_buxingshijian_fen_tv = (TextView) findViewById(R.id.ac_walking_trend_buxingshijian_fen_tv);
        ac_walking_trend_pingjunxinlv_tv = (TextView) findViewById(R.id.ac_walking_trend_pingjunxinlv_tv);
        ac_walking_data_range_tv = (TextView) findViewById(R.id.ac_walking_data_range_tv);
    }

    /**
     * Registers this activity for point taps and layout events, and connects a DlChartManager to a
     * WalkingTrendDlChartModel before attaching it to the chart.
     */
    private void initRec() {
        chart = (DlCusChart) findViewById(R.id.ac_walking_trend_chart);
        chart.setOnClickPostionCallback(this);
        ViewTreeObserver observer = chart.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
        DlChartManager manager = new DlChartManager();
        model = new WalkingTrendDlChartModel();
        manager.setModel(model);
        manager.init();
        chart.setManager(manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_walking_trend_heartra_btn:
                Intent it = new Intent(WalkingTrendActivity.this, HeartratodayActivity.class);
                // Passes DateUtils.getDayOffDate(0L), the same value setLocalData uses as the
                // local entry's time.
                it.putExtra("date", DateUtils.getDayOffDate(0L));
                startActivity(it);
                DeUtils.ac_slid_open(WalkingTrendActivity.this);
                break;
        }
    }

    /**
     * Sets the Y maximum from all loaded days, not just the new list. Then it appends each day's
     * step count with two labels: characters 5 through 9 of its time string, and the weekday name
     * looked up with dayForWeek minus one. Only the new list is added, because earlier points are
     * already in the model.
     */
    private void upDataChart(List<WalkingtrendBean.WalkListBean> list) {
        //获取最大值传给chart
        float maxNum = getLastMaxNum();
        model.setMaxValueY(maxNum);
        for (int i = 0; i < list.size(); i++) {
            model.addPoint(Float.parseFloat(list.get(i).getNumbe()),list.get(i).getTime().substring(5,10),
                    DateFormatUtil.WeenofDay(DateFormatUtil.dayForWeek(list.get(i).getTime())-1));
        }
        chart.invalidate();
    }

    //得到最大值
    private float getLastMaxNum() {
        // Starts at 0, so an empty list gives 0; otherwise the largest step count wins, so steps
        // of 3000, 8200 and 5100 give 8200.
        float num = 0;
        for (int i = 0; i < walkingtrendbeans.size(); i++) {
            WalkingtrendBean.WalkListBean bean = walkingtrendbeans.get(i);
            float tempnum = Float.parseFloat(bean.getNumbe());
            if (tempnum > num)
                num = tempnum;
        }
        return num;
    }

    /**
     * type tells the success callback whether to fill the text views: 0 shows index 0 after the
     * first page, -1 is used when local data has already filled them, and 1 marks a paging load
     * from a tap. Sends userId and pageNum as parameters.
     */
    private void request(String userid, final int page, final int type) {
        loading.show();
        String url = "https://api.fitness-app.example/walkList/walkToday";
        Map map = ObjectUtil.getHashMap();
        map.put("userId", userid);
        map.put("pageNum", "" + page);
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String response) {
                loading.dismiss();
                WalkingtrendBean bean = GosnparseBean.parse(response, WalkingtrendBean.class);
                if (bean != null) {
                    if ("1".equals(bean.getResultcode())) {
                        now_page = page;
                        //转换单位
                        List<WalkingtrendBean.WalkListBean> list = bean.getWalkList();
                        // Must run before the list is stored, because upDataTextView splits the
                        // converted distance and time strings on "-".
                        conversionUnit(list);
                        walkingtrendbeans.addAll(list);
                        upDataChart(list);
                        if (type == 0) {
                            upDataTextView(0);
                        }
                    } else if ("2".equals(bean.getResultcode())) {
                        ToastUtil.tos(getApplication(),"暂无更多数据");
                        isHaveData = false;
                    }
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

    /**
     * Fetches today's average heart rate and writes it into index 0, the entry built by
     * setLocalData; it is called only when that entry exists. Errors are ignored, leaving the
     * heart rate at "0".
     */
    private void AvgHeartRequest(String userid) {
        String url = "https://api.fitness-app.example/walkList/walkTodayAvgHeart";
        Map map = ObjectUtil.getHashMap();
        map.put("userId", userid);
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String response) {
                HeartratodayBean bean = GosnparseBean.parse(response, HeartratodayBean.class);
                if (bean != null) {
                    if ("1".equals(bean.getResultcode())) {
                        walkingtrendbeans.get(0).setWalkheart(bean.getHeartAvg() + "");
                        if (now_index_pos == 0) {
                            upDataTextView(0);
                        }
                    }
                }
            }

            @Override
            public void Error(String error) {

            }
        });
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);
    }


    //转换单位  时间距离
    private void conversionUnit(List<WalkingtrendBean.WalkListBean> list) {
        // Replaces the raw numeric distance and exercise strings in place with formatted strings
        // from SportInfoUtils. Exercise is multiplied by 60 before conversion, so a value of 5 is
        // passed as 300. Both fields must parse as integers.
        for (int i = 0; i < list.size(); i++) {
            WalkingtrendBean.WalkListBean walklistbean = list.get(i);
            walklistbean.setDistance(SportInfoUtils.gainDlRange(Integer.parseInt(walklistbean.getDistance())));
            walklistbean.setExercise(SportInfoUtils.gainDlBuXingTime(Integer.parseInt(walklistbean.getExercise()) * 60));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending request with this screen's tag, so no callback touches views after
        // the activity is destroyed.
        MyApplication.dlrequestUtil.cancelAll(tag);
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        if (!initOk) {
            int height = chart.getHeight();
            // A zero height means the chart is not laid out yet, so loading waits for the first
            // layout that gives it a height.
            if (height != 0) {
                initOk = true;
                // With a local record, today's entry is shown at once, and the first page uses
                // type -1 so it does not overwrite the text.
                if (sportDataInfo!=null){
                    setLocalData();
                    request(MyApplication.localuserDatamanager.getUserId(), now_page, -1);
                    AvgHeartRequest(MyApplication.localuserDatamanager.getUserId());
                }else {
                    request(MyApplication.localuserDatamanager.getUserId(), now_page, 0);
                }
            }
        }
    }

    /**
     * Builds today's entry from the stored step count and the user's weight, with heart rate "0"
     * until AvgHeartRequest answers. It adds the entry as index 0, draws it and shows its details.
     * Its distance and time come already formatted, so conversionUnit is not applied.
     */
    private void setLocalData() {
        WalkingtrendBean.WalkListBean bean=new WalkingtrendBean.WalkListBean();
        SportDataInfo sport= SportInfoUtils.getDlData(sportDataInfo.step,Float.parseFloat(MyApplication.localuserDatamanager.getWeight()));
        bean.setNumbe(sportDataInfo.step+"");
        bean.setTime(DateUtils.getDayOffDate(0L));
        bean.setDistance(sport.range);
        bean.setConsume(sport.Kals);
        bean.setExercise(sport.sporttime);
        bean.setWalkheart("0");
        walkingtrendbeans.add(bean);
        upDataChart(walkingtrendbeans);
        upDataTextView(0);
    }

    @Override
    public void OnClickPostionCallback(int pos) {
        now_index_pos = pos;
        if (walkingtrendbeans.size() != 0) {
            upDataTextView(pos);
            if (isHaveData && pos == (walkingtrendbeans.size() - 1) && !loading.isLoading())
                request(MyApplication.localuserDatamanager.getUserId(), now_page + 1, 1);
        }
    }

    //更新步行趋势
    private void upDataTextView(int pos) {
        // Distance is split on "-" into a value and a unit, calories always show with the same
        // unit, and the date shows the first 10 characters of the time string.
        WalkingtrendBean.WalkListBean bean = walkingtrendbeans.get(pos);
        ac_walking_trend_rijunbushu_tv.setText(bean.getNumbe());
        //运动里程处理
        String[] yundonglicheng = bean.getDistance().split("-");
        ac_walking_trend_buxingsudu_tv.setText(yundonglicheng[0]);
        ac_walking_trend_licheng_tv_danwei.setText(yundonglicheng[1]);
        ac_walking_trend_buxingxiaohao_tv.setText(bean.getConsume());
        ac_walking_trend_buxingxiaohao_tv_danwei.setText("千卡");
        settingDataTime(bean);
        ac_walking_trend_pingjunxinlv_tv.setText(bean.getWalkheart());
        ac_walking_data_range_tv.setText(bean.getTime().substring(0, 10));
    }

    private void settingDataTime(WalkingtrendBean.WalkListBean bean) {
        //处理时间
        String[] time = bean.getExercise().split("-");
        if (time.length == 2) {//有小时没有分钟
            ac_walking_trend_buxingshijian_tv.setText(time[0]);
            ac_walking_trend_time_xiaoshi_danwei.setText(time[1]);
            ac_walking_trend_buxingshijian_fen_tv.setText("");
            ac_walking_trend_time_fen_danwei.setText("");
        } else if (time.length == 4) {
            ac_walking_trend_buxingshijian_tv.setText(time[0]);
            ac_walking_trend_time_xiaoshi_danwei.setText(time[1]);
            ac_walking_trend_buxingshijian_fen_tv.setText(time[2]);
            ac_walking_trend_time_fen_danwei.setText(time[3]);
        }
    }
}
