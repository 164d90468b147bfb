/*
 * Loads one week of walking statistics at a time for the current user and shows them in a
 * horizontal RecyclerView and a detail panel. A request starts from initReques, from a date chosen
 * in the dialog, or from ScrollHelper reporting a swipe through call(), which moves now_date one
 * week back or forward. A response with result code "1" stores the bean and makes the requested
 * date the new now_date. The week list then goes to the adapter, whose returned string becomes the
 * header, and the detail views are filled. Errors only hide the loading indicator.
 */
package com.yx.fitness.activity.mine.mysports.sportshelper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.activity.mine.mysports.Adapter.MysportsWalkWeekAdapter;
import com.yx.fitness.activity.mine.mysports.fragment.ScrollHelper;
import com.yx.fitness.dlfitmanager.LocalUserDataManager;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.javabean.mine.mysports.WalkWeekBean;
import com.yx.fitness.util.SportInfoUtils;

import java.util.Map;

/**
 * 运动模块--步行：周   Week
 */
public class SportsWalkWeekHelper extends SportsHelper implements ScrollHelper.OnScrollHelperCallback {


    //滑动Recycler View时，加载上一周或下一周的数据
    @Override
    public void call(float off) {
        // A positive offset asks for the previous week through load() (offset -1); zero or a
        // negative offset asks for the next week through back() (offset +1).
        if (off > 0)
            load();
        else
            back();
    }

    /**
     * Assigned in initAdapter, which must run before any successful response reaches
     * requestCodeEqueals1.
     */
    protected MysportsWalkWeekAdapter adapter;
    /**
     * Holds the last successful response; failed responses and other result codes keep the earlier
     * one.
     */
    WalkWeekBean walkweekbean;

    protected LocalUserDataManager manager = MyApplication.localuserDatamanager;
    private boolean isInitRequestFinish = false;

    public SportsWalkWeekHelper(Context context, RecyclerView ac_my_sports_week_rec) {
        super(context);
        // Swipes on this RecyclerView are reported back through call().
        ScrollHelper helper = new ScrollHelper(context, ac_my_sports_week_rec);
        helper.setOnCallBack(this);
    }

    /**
     * 初始化 Recycler View
     */
    @Override
    public void init() {
        super.init();
        // Inside init, this local layout manager hides the field named manager.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy.setLayoutManager(manager);

        // The starting week comes from DateUtils with an offset of zero and changes later only on
        // success.
        now_date = DateUtils.getWeekOffDate(0);
    }

    /**
     * 步行周份使用的Adapter，回调的时候,必须先初始化Adapter
     */
    @Override
    public void initAdapter(RecyclerView.Adapter adapter) {
        this.adapter = (MysportsWalkWeekAdapter) adapter;
        recy.setAdapter(adapter);
    }

    /**
     * 监听时间Dialog按钮点击,请求数据
     */
    @Override
    protected void dialogClick() {
        // This takes the full picker date, including the day, unlike the month helper, and it does
        // not check whether a request is already loading.
        String date = birthdayDialog.getPickerDate();
        requestWalkWeek(manager.getUserId(), date);
    }

    /**
     * 请求数据
     */
    private void requestWalkWeek(String userid, String date) {
        loading.show();
        String url = "https://walk-api.example/walkList/walkWeek";
        Map map = ObjectUtil.getHashMap();
        map.put("userId", userid);
        // The date is sent unchanged, in whatever form getWeekOffDate or the picker returns it.
        map.put("date", date);
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                loading.dismiss();
                WalkWeekBean bean = GosnparseBean.parse(result, WalkWeekBean.class);
                // If the body does not parse or the code is not "1", dismissing the loader is the
                // only effect.
                if (bean != null && bean.getResultcode().equals("1")) {
                    walkweekbean = bean;
                    requestCodeEqueals1(date);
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
     * 如果返回的状态码为1
     */
    private void requestCodeEqueals1(String date) {
        // Only a success moves now_date, so later paging always counts from the last week that
        // loaded.
        now_date = date;
        isInitRequestFinish = true;
        // setData receives both the list and now_date and returns the text that the header shows.
        String regDate = adapter.setData(walkweekbean.getMap().getWeekList(), now_date);
        top_time.setText(regDate);
        upDetailView();
    }

    /**
     * 更新数据
     */
    @Override
    public void upDetailView() {
        // If either the response or its week summary is missing, the five value fields are emptied
        // and the unit labels are left as they were.
        if (ObjectUtil.ishvae(walkweekbean)) {
            WalkWeekBean.MapBean.WeekMapBean mapbean = walkweekbean.getMap().getWeekMap();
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

    private void conversionUnit(WalkWeekBean.MapBean.WeekMapBean bean) {
        zongbushu.setText(bean.getWalkNumber() + "");
        // The formatted distance splits on "-" into a value (part 0) and a unit (part 1).
        String[] licheng = SportInfoUtils.gainDlRange(bean.getDaywalkNumber()).split("-");
        buxingsudu.setText(licheng[0]);
        lichengdanwei.setText(licheng[1]);
        buxingxiaohao.setText(bean.getConsume() + "");
        xiaohaodanwei.setText("千卡");
        settingDataTime(bean);
        pingjunxinlv.setText(bean.getAverage() + "");
    }

    private void settingDataTime(WalkWeekBean.MapBean.WeekMapBean bean) {
        // The exercise value is multiplied by 60 before formatting; two parts fill one value and
        // unit pair, four parts fill two, and other counts change nothing.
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
     * 初始化，请求数据
     */
    @Override
    public void initReques() {
        // Skipped while a request is pending, so the initial load and paging requests do not
        // overlap.
        if (!loading.isLoading())
            requestWalkWeek(manager.getUserId(), now_date);
    }

    /**
     * 加载上一周的数据
     */
    @Override
    public void load() {
        if (!loading.isLoading())
            requestWalkWeek(manager.getUserId(), DateUtils.getWeekOffDate(now_date, -1));
    }

    /**
     * 加载下一周的数据
     */
    @Override
    public void back() {
        if (!loading.isLoading())
            requestWalkWeek(manager.getUserId(), DateUtils.getWeekOffDate(now_date, 1));
    }

    @Override
    public boolean isInitRequestFinish() {
        // True once any week has loaded successfully; it stays true afterwards.
        return isInitRequestFinish;
    }

}
