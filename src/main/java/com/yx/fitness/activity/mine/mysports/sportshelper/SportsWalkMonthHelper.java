/*
 * Loads one month of walking statistics at a time for the current user and shows them in a
 * horizontal RecyclerView and a detail panel. A request starts from the first load (initReques),
 * from a date picked in the dialog, or from ScrollHelper reporting a swipe through call(), which
 * moves now_date one month back or forward. When a response parses and has result code "1", the
 * bean is stored, now_date takes the requested month, the adapter gets the week view data, and the
 * header and detail fields are refreshed. Errors only close the loading indicator.
 */
package com.yx.fitness.activity.mine.mysports.sportshelper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.activity.mine.mysports.Adapter.MysportsWalkMonthAdapter;
import com.yx.fitness.activity.mine.mysports.fragment.ScrollHelper;
import com.yx.fitness.dlfitmanager.LocalUserDataManager;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.javabean.mine.mysports.WalkMonthBean;
import com.yx.fitness.util.SportInfoUtils;

import java.util.Map;

public class SportsWalkMonthHelper extends SportsHelper implements ScrollHelper.OnScrollHelperCallback {


    //滑动Recycler View时，加载上一月或下一月的数据
    @Override
    public void call(float off) {
        // A positive offset steps one month back through load() (offset -1); zero or a negative
        // offset steps forward through back() (offset +1).
        if (off > 0)
            load();
        else
            back();
    }

    /**
     * Set only in initAdapter, which must run before the first successful response, because
     * requestEquals1 passes the data to it.
     */
    protected MysportsWalkMonthAdapter adapter;
    protected LocalUserDataManager manager = MyApplication.localuserDatamanager;
    /**
     * Keeps the last successful response; a failed request or another result code leaves it as it
     * was, so upDetailView keeps showing it.
     */
    private WalkMonthBean walkmonthbean;
    /**
     * Becomes true after the first successful response and is never reset here.
     */
    private boolean isInitRequestFinish = false;

    public SportsWalkMonthHelper(Context context, RecyclerView ac_my_sports_month_rec) {
        super(context);
        // Scroll events on this RecyclerView come back through call(), which drives month paging.
        ScrollHelper helper = new ScrollHelper(context, ac_my_sports_month_rec);
        helper.setOnCallBack(this);
    }

    /**
     * 初始化 Recycler View
     */
    @Override
    public void init() {
        super.init();
        // Inside this method, this local hides the user data manager field of the same name.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy.setLayoutManager(manager);

        // The starting month comes from DateUtils with zero-day and zero-month offsets; after
        // this, only a successful request replaces it.
        now_date = DateUtils.getYYYYMMOffDate(DateUtils.getDayOffDate(0), 0);
    }

    /**
     * 步行月份使用的Adapter，回调的时候,必须先初始化Adapter
     */
    @Override
    public void initAdapter(RecyclerView.Adapter adapter) {
        this.adapter = (MysportsWalkMonthAdapter) adapter;
        recy.setAdapter(adapter);
    }

    /**
     * 监听时间Dialog按钮的点击，请求数据
     */
    @Override
    protected void dialogClick() {
        // Unlike the paging methods, this sends a request without first checking whether one is
        // already loading.
        String date = birthdayDialog.getPickerDateNoDay();
        requestWalkMonth(manager.getUserId(), date);
    }

    /**
     * 请求数据
     */
    private void requestWalkMonth(String userid, String date) {
        loading.show();
        String url = "https://walk-api.example/walkList/walkMonth";
        Map map = ObjectUtil.getHashMap();
        map.put("userId", userid);
        // The server gets the first day of the month, which is the month string with "-01"
        // appended.
        map.put("date", date + "-01");
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                loading.dismiss();
                WalkMonthBean bean = GosnparseBean.parse(result, WalkMonthBean.class);
                // A null bean or any other result code leaves walkmonthbean, now_date and the
                // views unchanged.
                if (bean != null && bean.getResultcode().equals("1")) {
                    walkmonthbean = bean;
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

    /**
     * 如果返回状态码为1，则执行的操作
     */
    private void requestEquals1(String date) {
        // now_date changes only here, so load() and back() always count from the last month that
        // loaded.
        now_date = date;
        isInitRequestFinish = true;
        adapter.setData(walkmonthbean.getMap().getWeekView());
        // The header shows the dash-separated parts of now_date, joined by DeUtils.appendString
        // with "/".
        top_time.setText(DeUtils.appendString(now_date.split("-"), "/"));
        upDetailView();
    }

    /**
     * 更新底部详情里面的数据
     */
    @Override
    public void upDetailView() {
        // With no response or no month summary, the five value fields are cleared; the unit labels
        // keep their earlier text.
        if (ObjectUtil.ishvae(walkmonthbean)) {
            WalkMonthBean.MapBean.MonthMapBean mapbean = walkmonthbean.getMap().getMonthMap();
            if (ObjectUtil.ishvae(mapbean)) {
                conversionUnit(mapbean);
            } else {
                zongbushu.setText("");
                buxingsudu.setText("");
                buxingxiaohao.setText("");
                buxingshijian.setText("");
                pingjunxinlv.setText("");
            }
        } else {
            zongbushu.setText("");
            buxingsudu.setText("");
            buxingxiaohao.setText("");// 卡路里
            buxingshijian.setText("");
            pingjunxinlv.setText("");
        }
    }

    private void conversionUnit(WalkMonthBean.MapBean.MonthMapBean bean) {
        zongbushu.setText(bean.getWalkNumber() + "");
        // gainDlRange returns a value and a unit joined by "-"; part 0 goes to the value view and
        // part 1 to the unit label.
        String[] licheng = SportInfoUtils.gainDlRange(bean.getDaywalkNumber()).split("-");
        buxingsudu.setText(licheng[0]);
        lichengdanwei.setText(licheng[1]);
        buxingxiaohao.setText(bean.getConsume() + "");
        xiaohaodanwei.setText("千卡");
        settingDataTime(bean);
        pingjunxinlv.setText(bean.getAverage() + "");
    }

    private void settingDataTime(WalkMonthBean.MapBean.MonthMapBean bean) {
        // The exercise value is multiplied by 60 before it is formatted. Two parts give one value
        // and unit pair and clear the second pair; four parts fill both pairs; any other count
        // leaves the time views unchanged.
        String[] time = SportInfoUtils.gainDlBuXingTime(bean.getExercise() * 60).split("-");
        if (time.length == 2) {
            buxingshijian.setText(time[0]);
            shijiandanwei.setText(time[1]);
            shijianfen.setText("");
            shijianfendanwei.setText("");
        } else if (time.length == 4) {
            buxingshijian.setText(time[0]);
            shijiandanwei.setText(time[1]);
            shijianfen.setText(time[2]);
            shijianfendanwei.setText(time[3]);
        }
    }

    /**
     * 初始化 显示当前日期的数据
     */
    @Override
    public void initReques() {
        // The loading check stops a second request from starting while one is still pending, for
        // example when scroll callbacks repeat.
        if (!loading.isLoading())
            requestWalkMonth(manager.getUserId(), now_date);
    }

    /**
     * 加载上一月的数据
     */
    @Override
    public void load() {
        if (!loading.isLoading())
            requestWalkMonth(manager.getUserId(), DateUtils.getYYYYMMOffDate(now_date, -1));
    }

    /**
     * 加载下一月的数据
     */
    @Override
    public void back() {
        if (!loading.isLoading())
            requestWalkMonth(manager.getUserId(), DateUtils.getYYYYMMOffDate(now_date, 1));
    }

    @Override
    public boolean isInitRequestFinish() {
        return isInitRequestFinish;
    }

    @Override
    public String getNow_date() {
        // Appends "-01" in the same way as the request, which gives the first day of the current
        // month.
        return now_date + "-01";
    }
}
