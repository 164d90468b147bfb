/*
 * Weight statistics screen. It shows the initial and target weight, two toggle buttons that switch
 * between a week fragment and a month fragment, and two result panels, one per mode, that
 * summarise the weight change. The panels are filled through the upDataWeek and upDataMonth
 * callbacks of a WeightstatisticsEvent, which this activity registers on in onCreate and
 * unregisters from in onDestroy. checkId tracks the selected mode; it stays in step with the
 * button images, the visible panel and the shown fragment.
 */
package com.yx.fitness.activity.mine.weightstatistics;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.mine.weightstatistics.event.WeightstatisticsEvent;
import com.yx.fitness.activity.mine.weightstatistics.fragment.WeightStatisticsMonthFragment;
import com.yx.fitness.activity.mine.weightstatistics.fragment.WeightStatisticsWeekFragment;
import com.yx.fitness.dlfitmanager.FinshBaseFragmentActivity;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;

/**
 * 体重统计
 */

public class WeightstatisticsActivity extends FinshBaseFragmentActivity implements View.OnClickListener, WeightstatisticsEvent.EventJob {

    /**
     * 0 means week and 1 means month. It starts at 0 because the week fragment and week button are
     * what initView and initFrag set up first.
     */
    private int checkId = 0;
    private TextView ac_weightstatistics_chushi_tv;
    private TextView ac_weightstatistics_mubiao_tv;
    private ImageView month_Btn;
    private ImageView week_Btn;

    private WeightStatisticsMonthFragment fragMonth;
    private WeightStatisticsWeekFragment fragWeek;
    /**
     * resultView02 is the week result panel and resultView03 is the month panel; onClick shows one
     * and hides the other.
     */
    private View resultView02;
    private View resultView03;

    private TextView ac_weightstatistics_zuizao_tv_02;
    private TextView ac_weightstatistics_zuiwan_tv_03;
    private TextView ac_weightstatistics_zuizao_tv_03;
    private TextView ac_weightstatistics_zuiwan_tv_02;
    private TextView ac_weightstatistics_ps_tv02;   // 变化 瘦/胖
    private ImageView ac_weightstatistics_ps_img02; // 变化 瘦/胖的图标
    private TextView ac_weightstatistics_ps_tv_shuzhi02;    // 变化 瘦/胖 的数值
    private TextView ac_weightstatistics_ps_tv03;   // 变化 瘦/胖
    private ImageView ac_weightstatistics_ps_img03; // 变化 瘦/胖的图标
    private TextView ac_weightstatistics_ps_tv_shuzhi03;    // 变化 瘦/胖 的数值

    /**
     * Created and registered after the views are bound, so the upData callbacks always find their
     * TextViews set.
     */
    private WeightstatisticsEvent event;

    /**
     * Returns null until onCreate has run.
     */
    public WeightstatisticsEvent getEvent() {
        return event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weightstatistics);

        initView();
        initFrag();

        event = new WeightstatisticsEvent();
        event.registerJob(this);
    }

    /**
     * 初始化Frag
     */
    private void initFrag() {
        fragWeek = new WeightStatisticsWeekFragment();
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction trans = manger.beginTransaction();
        // Uses replace only for the first fragment; later switches add and hide or show fragments,
        // so each fragment keeps its state.
        trans.replace(R.id.ac_weightstatistics_fl, fragWeek);
        trans.commit();
    }

    /**
     * 切换显示页面
     *
     * @param i 0/周 1/月
     */
    private void switchFrag(int i) {
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction transacation = manger.beginTransaction();
        // Both fragments are hidden before one is shown, so only the chosen fragment stays
        // visible.
        hideFrag(transacation);
        if (i == 0) {
            if (fragWeek != null) {
                transacation.show(fragWeek);
            } else {
                // Fragments are created lazily the first time their mode is picked, and are then
                // reused.
                fragWeek = new WeightStatisticsWeekFragment();
                transacation.add(R.id.ac_weightstatistics_fl, fragWeek);
            }
        } else if (i == 1) {
            if (fragMonth != null) {
                transacation.show(fragMonth);
            } else {
                fragMonth = new WeightStatisticsMonthFragment();
                transacation.add(R.id.ac_weightstatistics_fl, fragMonth);
            }
        }

        transacation.commit();
    }

    private void hideFrag(FragmentTransaction transacation) {
        if (fragWeek != null) {
            transacation.hide(fragWeek);
        }
        if (fragMonth != null) {
            transacation.hide(fragMonth);
        }
    }

    private void initView() {
        //标题栏
        CusdlTitlebar bar = (CusdlTitlebar) findViewById(R.id.ac_weightstatistics_bar);
        // Only back does anything; the other title-bar callbacks are left empty.
        bar.setTitle("体重统计").setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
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

        resultView02 = findViewById(R.id.ac_weightstatistics_result_view_02);
        resultView03 = findViewById(R.id.ac_weightstatistics_result_view_03);

        initResultView02(resultView02);
        initResultView03(resultView03);

        week_Btn = (ImageView) findViewById(R.id.ac_weightstatistics_week_btn);
        // The week button starts in its highlighted image, to match checkId 0.
        week_Btn.setImageResource(R.mipmap.week_btn_iv_click);
        month_Btn = (ImageView) findViewById(R.id.ac_weightstatistics_month_btn);
        month_Btn.setImageResource(R.mipmap.month_btn_iv);

        week_Btn.setOnClickListener(this);
        month_Btn.setOnClickListener(this);

        ac_weightstatistics_chushi_tv = (TextView) findViewById(R.id.ac_weightstatistics_chushi_tv);
        ac_weightstatistics_mubiao_tv = (TextView) findViewById(R.id.ac_weightstatistics_mubiao_tv);
        // Both values come from the application-wide user data manager when the screen is created
        // and are not refreshed later.
        ac_weightstatistics_chushi_tv.setText("初始 " + MyApplication.localuserDatamanager.getWeight() + " kg");
        ac_weightstatistics_mubiao_tv.setText("目标 " + MyApplication.localuserDatamanager.getTarWeight() + " kg");

    }


    /**
     * Binds the week panel's change icon, change text, change amount and the two value fields.
     */
    private void initResultView02(View resultView02) {
        ac_weightstatistics_ps_img02 = (ImageView) resultView02.findViewById(R.id.ac_weightstatistics_ps_img02);
        ac_weightstatistics_ps_tv02 = (TextView) resultView02.findViewById(R.id.ac_weightstatistics_ps_tv02);
        ac_weightstatistics_ps_tv_shuzhi02 = (TextView) resultView02.findViewById(R.id.ac_weightstatistics_ps_tv_shuzhi02);
        ac_weightstatistics_zuizao_tv_02 = (TextView) resultView02.findViewById(R.id.ac_weightstatistics_zuizao_tv_02);
        ac_weightstatistics_zuiwan_tv_02 = (TextView) resultView02.findViewById(R.id.ac_weightstatistics_zuiwan_tv_02);
    }

    /**
     * Same bindings for the month panel, using the 03 ids.
     */
    private void initResultView03(View resultView03) {
        ac_weightstatistics_ps_img03 = (ImageView) resultView03.findViewById(R.id.ac_weightstatistics_ps_img03);
        ac_weightstatistics_ps_tv03 = (TextView) resultView03.findViewById(R.id.ac_weightstatistics_ps_tv03);
        ac_weightstatistics_ps_tv_shuzhi03 = (TextView) resultView03.findViewById(R.id.ac_weightstatistics_ps_tv_shuzhi03);
        ac_weightstatistics_zuizao_tv_03 = (TextView) resultView03.findViewById(R.id.ac_weightstatistics_zuizao_tv_03);
        ac_weightstatistics_zuiwan_tv_03 = (TextView) resultView03.findViewById(R.id.ac_weightstatistics_zuiwan_tv_03);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_weightstatistics_week_btn:
                // A click on the tab that is already selected is ignored, so the fragment
                // transaction is not repeated.
                if (checkId != 0) {
                    resultView02.setVisibility(View.VISIBLE);
                    resultView03.setVisibility(View.GONE);
                    checkId = 0;
                    week_Btn.setImageResource(R.mipmap.week_btn_iv_click);
                    month_Btn.setImageResource(R.mipmap.month_btn_iv);
                    switchFrag(0);
                }
                break;
            case R.id.ac_weightstatistics_month_btn:
                if (checkId != 1) {
                    resultView02.setVisibility(View.GONE);
                    resultView03.setVisibility(View.VISIBLE);
                    checkId = 1;
                    week_Btn.setImageResource(R.mipmap.week_btn_iv);
                    month_Btn.setImageResource(R.mipmap.month_btn_iv_click);
                    switchFrag(1);
                }
                break;
        }
    }

    /**
     * Fills the week panel. The sign of sheng picks the icon and text: negative means lost,
     * positive means gained and zero means unchanged. The amount is shown without its sign, so
     * -1.5 appears as 1.5 next to the shoule_img icon. max goes to the zuizao view and min to the
     * zuiwan view.
     */
    @Override
    public void upDataWeek(boolean isShowResult, float max, float min, float sheng) {

        if (isShowResult) {
            int imgId = 0;
            String ps_tv_content = null;
            if (sheng < 0) { // 瘦
                imgId = R.mipmap.shoule_img; // 瘦的图标
                ps_tv_content = "瘦了";// 瘦/胖 的内容
            } else if (sheng > 0) {
                imgId = R.mipmap.pangle_img; // 胖的图标
                ps_tv_content = "胖了";// 瘦/胖 的内容
            } else if (sheng == 0) {
                imgId = R.mipmap.tizhongbubian_img; // 体重不变的图标
                ps_tv_content = "无变化";  // 体重不变的内容
            }
            ac_weightstatistics_ps_img02.setVisibility(View.VISIBLE);
            ac_weightstatistics_ps_img02.setImageResource(imgId);
            ac_weightstatistics_ps_tv02.setText(ps_tv_content);
            ac_weightstatistics_ps_tv_shuzhi02.setText(Math.abs(sheng) + "");
            ac_weightstatistics_zuizao_tv_02.setText(max + "");
            ac_weightstatistics_zuiwan_tv_02.setText(min + "");
        } else {
            // When there is no result, the panel's icon is hidden and its texts are emptied
            // instead of leaving old values on screen.
            ac_weightstatistics_ps_img02.setVisibility(View.GONE);
            ac_weightstatistics_ps_tv02.setText("");
            ac_weightstatistics_ps_tv_shuzhi02.setText("");
            ac_weightstatistics_zuizao_tv_02.setText("");
            ac_weightstatistics_zuiwan_tv_02.setText("");
        }

    }

    /**
     * Same logic as upDataWeek, but writes into the month panel.
     */
    @Override
    public void upDataMonth(boolean isShowResult, float max, float min, float sheng) {

        if (isShowResult) {
            int imgId = 0;
            String ps_tv_content = null;
            if (sheng < 0) { // 瘦
                imgId = R.mipmap.shoule_img; // 瘦的图标
                ps_tv_content = "瘦了";// 瘦/胖 的内容
            } else if (sheng > 0) {
                imgId = R.mipmap.pangle_img; // 胖的图标
                ps_tv_content = "胖了";// 瘦/胖 的内容
            } else if (sheng == 0) {
                imgId = R.mipmap.tizhongbubian_img; // 体重不变的图标
                ps_tv_content = "无变化";  // 体重不变的内容
            }
            ac_weightstatistics_ps_img03.setVisibility(View.VISIBLE);
            ac_weightstatistics_ps_img03.setImageResource(imgId);
            ac_weightstatistics_ps_tv03.setText(ps_tv_content);
            ac_weightstatistics_ps_tv_shuzhi03.setText(Math.abs(sheng) + "");
            ac_weightstatistics_zuizao_tv_03.setText(max + "");
            ac_weightstatistics_zuiwan_tv_03.setText(min + "");
        } else {
            ac_weightstatistics_ps_img03.setVisibility(View.GONE);
            ac_weightstatistics_ps_tv03.setText("");
            ac_weightstatistics_ps_tv_shuzhi03.setText("");
            ac_weightstatistics_zuizao_tv_03.setText("");
            ac_weightstatistics_zuiwan_tv_03.setText("");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the event from calling back into this destroyed activity.
        event.unRegisterJob();
    }
}
