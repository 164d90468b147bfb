/*
 * Shows a training plan: a paged horizontal bar chart of runs, a detail panel for the selected
 * run, and a plan progress bar. Nothing loads until the first global layout with a non-zero list
 * height. At that point onGlobalLayout sizes the bars, sets centring padding, builds the adapter
 * and fetches page 1. Later pages are fetched when medCall reports position 0. Each page is
 * prepended to runningViewBeans, the list the adapter shares, so every new page appears to the
 * left. selectId must be shifted whenever items are prepended, and every request carries one tag
 * that onDestroy cancels.
 */
package com.yx.fitness.activity.mine.trainingprogram;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.main.runtrendactivity.RunTrendActivity;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.BackCompat;
import com.yx.fitness.dlfitmanager.utils.DistanceUtil;
import com.yx.fitness.dlfitmanager.utils.DpOrPx;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.view.CallbackRecyclerView;
import com.yx.fitness.dlfitmanager.view.CusProgressView;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;
import com.yx.fitness.dlfitmanager.view.LoadingView;
import com.yx.fitness.javabean.mine.mysports.TraimingprogramBean;
import com.yx.fitness.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TrainingprogramActivity extends FinshBaseActivity implements CallbackRecyclerView.MedCall, RecTpHistogramAdapter.OnRecTpHistogramAdapterCall, ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    private View ac_trainingprogram_left_page_btn, ac_trainingprogram_right_page_btn, ac_trainingprogram_look_detail_btn;
    private CallbackRecyclerView lv;
    private String title;
    private List<TraimingprogramBean.TrainingPlanMapBean.RunningViewBean> runningViewBeans = new ArrayList<>();
    private TraimingprogramBean.TrainingPlanMapBean.TrainingPlanTimeBean plantimebean;
    private Object tag = new Object();
    private RecTpHistogramAdapter adapter;
    private LinearLayoutManager llmanager;
    /**
     * Set once the list has a measured height and the adapter exists; it guards the one-time setup
     * and the paging buttons.
     */
    private boolean isDraw = false;
    /**
     * Cleared when the server answers with code "2", which stops medCall from asking for more
     * pages.
     */
    private boolean isHaveData = true;
    /**
     * Highest page loaded so far. It is only updated on a successful response, so a failed page is
     * asked for again next time.
     */
    private int now_page = 1;
    private CusProgressView progress;
    // 选中条的状况
    private TextView ac_trainingprogram_yijianchi_tv, ac_trainingprogram_shengyu_tv, ac_trainingprogram_dabiaotianshu_tv, ac_trainingprogram_data_range_tv, ac_trainingprogram_yundongshijian_tv, ac_trainingprogram_yundongxiaohao_tv, ac_trainingprogram_pingjunxinlv_tv, ac_trainingprogram_isstandard_tv;
    private ImageView ac_trainingprogram_isstandard_iv;
    /**
     * Index into runningViewBeans of the run shown in the detail panel; -1 means none, which
     * disables the detail button.
     */
    private int selectId = -1;
    private LoadingView loading;
    private View ac_trainingprogram_select_line_percent;
    private int itemMaxH;
    private View ac_trainingprogram_haimeiyouxunlian_view;
    private int jihuaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainingprogram);
        title = getData();
        initView();
    }

    /**
     * Reads the plan id (default 0) into jihuaId as a side effect, and returns the title passed in
     * the intent.
     */
    public String getData() {
        jihuaId = getIntent().getIntExtra("id", 0);
        return getIntent().getStringExtra("title");
    }

    private void initView() {
        CusdlTitlebar bar = (CusdlTitlebar) findViewById(R.id.ac_trainingprogram_bar);
        bar.setTitle(title).setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
            @Override
            public void onCall(int type) {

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
        lv = (CallbackRecyclerView) findViewById(R.id.ac_trainingprogram_lv);
        lv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ViewTreeObserver viewtree = lv.getViewTreeObserver();
        // The layout listener is never removed; onGlobalLayout relies on isDraw so its setup runs
        // only once.
        viewtree.addOnGlobalLayoutListener(this);
        llmanager = new LinearLayoutManager(this);
        llmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv.setLayoutManager(llmanager);
        ac_trainingprogram_yijianchi_tv = (TextView) findViewById(R.id.ac_trainingprogram_yijianchi_tv);
        ac_trainingprogram_shengyu_tv = (TextView) findViewById(R.id.ac_trainingprogram_shengyu_tv);
        ac_trainingprogram_dabiaotianshu_tv = (TextView) findViewById(R.id.ac_trainingprogram_dabiaotianshu_tv);
        ac_trainingprogram_select_line_percent = findViewById(R.id.ac_trainingprogram_select_line_percent);
        ac_trainingprogram_left_page_btn = findViewById(R.id.ac_trainingprogram_left_page_btn);
        ac_trainingprogram_right_page_btn = findViewById(R.id.ac_trainingprogram_right_page_btn);
        ac_trainingprogram_right_page_btn.setOnClickListener(this);
        ac_trainingprogram_left_page_btn.setOnClickListener(this);
        progress = (CusProgressView) findViewById(R.id.ac_trainingprogram_progress);
        // Progress runs from 0 to 100, matching the percentage computed in upDataPlanTextview.
        progress.setMaxProg(100);
        progress.setProg(0);

        ac_trainingprogram_data_range_tv = (TextView) findViewById(R.id.ac_trainingprogram_data_range_tv);
        ac_trainingprogram_yundongshijian_tv = (TextView) findViewById(R.id.ac_trainingprogram_yundongshijian_tv);
        ac_trainingprogram_yundongxiaohao_tv = (TextView) findViewById(R.id.ac_trainingprogram_yundongxiaohao_tv);
        ac_trainingprogram_pingjunxinlv_tv = (TextView) findViewById(R.id.ac_trainingprogram_pingjunxinlv_tv);
        ac_trainingprogram_isstandard_iv = (ImageView) findViewById(R.id.ac_trainingprogram_isstandard_iv);
        ac_trainingprogram_isstandard_tv = (TextView) findViewById(R.id.ac_trainingprogram_isstandard_tv);
        ac_trainingprogram_look_detail_btn = findViewById(R.id.ac_trainingprogram_look_detail_btn);
        BackCompat.addCusBack(BackCompat.BackType.BUTTON, ac_trainingprogram_look_detail_btn, new int[]{getResources().getColor(R.color.app_color), getResources().getColor(R.color.app_color)}, new int[]{getResources().getColor(R.color.app_color), getResources().getColor(R.color.app_color)}, 0, 4);
        ac_trainingprogram_look_detail_btn.setOnClickListener(this);
        loading = (LoadingView) findViewById(R.id.loading);
        ac_trainingprogram_haimeiyouxunlian_view = findViewById(R.id.ac_trainingprogram_haimeiyouxunlian_view);
    }

    private void initAdapter() {
        adapter = new RecTpHistogramAdapter(this, itemMaxH, runningViewBeans);
        adapter.setOnRecTpHistogramAdapterCall(this);
        lv.setMedCall(this);
        lv.setAdapter(adapter);
    }

    /**
     * Scrolls by the negated offset from the adapter's getItemOff, which moves the tapped bar to
     * the middle of the list.
     */
    @Override
    public void callBack(int pos, int off) {
        if (lv != null) {
            lv.smoothScrollBy(-off, 0);
        }
    }

    @Override
    public void onGlobalLayout() {
        int h = lv.getMeasuredHeight();
        if (!isDraw && h != 0) {
            // For example, a list height of 500 px gives 500 * 0.79 * 0.8 = 316 px for the tallest
            // bar.
            itemMaxH = (int) (h * 0.79*0.8);//条目图表最大高度，越大越高。
            isDraw = true;
            int w = lv.getMeasuredWidth();
            // Pads both sides by half the width minus half of 60 dp, so a 60 dp slot can sit
            // centred at either end. For example, width 1080 with 60 dp = 180 px gives 450 px on
            // each side.
            lv.setPadding(w / 2 - DpOrPx.dip2px(getApplication(), 60) / 2, 0, (w / 2 - DpOrPx.dip2px(getApplication(), 60) / 2), 0);
            // The adapter is created only here because it needs itemMaxH, which is known only
            // after measuring.
            initAdapter();
            request(MyApplication.localuserDatamanager.getUserId(), now_page, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_trainingprogram_left_page_btn:
                if (isDraw) {
                    // Scrolls by one screen width; the button is ignored before setup, when the
                    // list has no adapter yet.
                    lv.smoothScrollBy(DistanceUtil.getScreenWidth(this), 0);
                }
                break;
            case R.id.ac_trainingprogram_right_page_btn:
                if (isDraw) {
                    lv.smoothScrollBy(-DistanceUtil.getScreenWidth(this), 0);
                }
                break;
            case R.id.ac_trainingprogram_look_detail_btn:
                if (selectId != -1) {
                    Intent intent=new Intent(this,RunTrendActivity.class);
                    // Run id and distance are parsed as ints, so both must be whole-number text;
                    // the plan id goes out under the key noPlan.
                    intent.putExtra("runId",Integer.parseInt(runningViewBeans.get(selectId).getRunningId()));
                    intent.putExtra("distance",Integer.parseInt(runningViewBeans.get(selectId).getRunningDistance()));
                    intent.putExtra("noPlan",jihuaId);
                    startActivity(intent);

                }
                break;
        }
    }

    @Override
    public void medCall(int pos) {
        // Besides updating the panel, reaching position 0 requests the next page, but only while
        // more pages exist and loading.isLoading() is false.
        upTextView(pos);
        if (isHaveData && pos == 0 && !loading.isLoading()) {
            request(MyApplication.localuserDatamanager.getUserId(), now_page + 1, 1);
        }
    }

    /**
     * type 0 is the first load and ends with the last item selected; type 1 is a paging load that
     * keeps the current view in place.
     */
    private void request(String userid, final int page, final int type) {
        loading.show();
        String url = "https://server.example/plan/trainingPlanSee";
        Map map = ObjectUtil.getHashMap();
        map.put("userId", userid);
        map.put("pageNum", page + "");
        DCall call = new DCall(url, map, new DCall.DCallListener() {
            @Override
            public void Success(String result) {
                loading.dismiss();
                TraimingprogramBean bean = GosnparseBean.parse(result, TraimingprogramBean.class);
                if (bean != null) {
                    if (bean.getResultcode().equals("1")) {
                        now_page = page;
                        List<TraimingprogramBean.TrainingPlanMapBean.RunningViewBean> lists = bean.getTrainingPlanMap().getRunningView();

                        // The page is reversed and inserted before the current items, and reFresh
                        // then rescales every bar against the new overall maximum.
                        Collections.reverse(lists);
                        runningViewBeans.addAll(0, lists);
                        plantimebean = bean.getTrainingPlanMap().getTrainingPlanTime();
                        adapter.reFresh();
                        if (type == 0)//首次加载
                        {
                            // Jumps to and selects the last item. With an empty first page this
                            // index is -1, so the panel shows the no-training view and selectId
                            // stays -1.
                            llmanager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                            upTextView(adapter.getItemCount() - 1);
                        } else if (type == 1) {
                            // After putting older items in front, scrolling to the old first item,
                            // which is now at index lists.size(), keeps the view where it was; the
                            // selected index moves with it.
                            llmanager.scrollToPositionWithOffset(lists.size(), 0);
                            // For example, selectId 3 and a page of 10 runs give 13, which is the
                            // same run as before.
                            selectId += lists.size();
                        }
                    } else if ("2".equals(bean.getResultcode())) {
                        // Code "2" still carries plan times, so the progress numbers update even
                        // though no more runs arrive.
                        plantimebean = bean.getTrainingPlanMap().getTrainingPlanTime();
                        upDataPlanTextview();
                        isHaveData = false;
                        ToastUtil.tos(getApplication(), "以无更多数据");
                    }

                }

            }

            @Override
            public void Error(String error) {
                // Only hides the loading view; now_page is unchanged, so the same page is
                // requested the next time position 0 is reached.
                loading.dismiss();
            }
        });
        call.setTag(tag);
        MyApplication.dlrequestUtil.add(call);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.dlrequestUtil.cancelAll(tag);

    }

    /**
     * Sets selectId before the size check, so the index is recorded even when the list is empty;
     * the date label takes the first 10 characters of the running time.
     */
    private void upTextView(int pos) {

        selectId = pos;
        ac_trainingprogram_haimeiyouxunlian_view.setVisibility(View.GONE);
        if (runningViewBeans.size() != 0) {
            ac_trainingprogram_data_range_tv.setText("" + runningViewBeans.get(pos).getRunningTime().substring(0, 10));
            ac_trainingprogram_yundongshijian_tv.setText(runningViewBeans.get(pos).getRunningExercise());
            ac_trainingprogram_yundongxiaohao_tv.setText(runningViewBeans.get(pos).getRunningPractical());
            ac_trainingprogram_pingjunxinlv_tv.setText(runningViewBeans.get(pos).getRunningHeart());
            if (runningViewBeans.get(pos).getRunningReach().equals("0")) {
                ac_trainingprogram_isstandard_iv.setImageResource(R.mipmap.yidabiao);
                ac_trainingprogram_isstandard_tv.setText("本次运动以达标,加油~");
            } else {
                ac_trainingprogram_isstandard_iv.setImageResource(R.mipmap.weidabiao);
                ac_trainingprogram_isstandard_tv.setText("本次运动未达标,请再接再厉哦~");
            }
            // plantimebean is set by every response that adds runs, so it is present whenever the
            // list is non-empty.
            upDataPlanTextview();
        } else {
            ac_trainingprogram_haimeiyouxunlian_view.setVisibility(View.VISIBLE);
        }
    }

    private void upDataPlanTextview() {
        ac_trainingprogram_yijianchi_tv.setText(plantimebean.getCountTime() + "天");
        ac_trainingprogram_shengyu_tv.setText(plantimebean.getPlan_fate() + "天");
        ac_trainingprogram_dabiaotianshu_tv.setText(plantimebean.getInsistTime() + "天");
        float yijianchiFloat = Float.parseFloat(plantimebean.getCountTime());
        float shengyuFloat = Float.parseFloat(plantimebean.getPlan_fate());
        float sumFloat = yijianchiFloat + shengyuFloat;
        // Percentage of days done out of days done plus days remaining; for example, 6 and 14 give
        // 30. If both are 0, the division yields NaN, which the int cast turns into 0.
        float prog = (yijianchiFloat / sumFloat) * 100;
        progress.setProg((int) prog);
    }

}
