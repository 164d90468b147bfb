/*
 * Hosts a week view and a month view of sleep records in one container, switched by a radio group.
 * initView creates the week fragment before initPager, and initPager puts it in as the first
 * content. The month fragment is created and added only on its first selection. After that, each
 * switch hides every existing fragment and shows the chosen one, so each instance is kept and
 * reused.
 */
package com.yx.fitness.activity.life.sleep;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseFragmentActivity;
import com.yx.fitness.fragment.sleep.SleepMoonFragment;
import com.yx.fitness.fragment.sleep.SleepWeekFragment;
import com.yx.fitness.util.LogUtil;
import com.yx.fitness.view.UserBar;

/**
 * 描述 ：睡眠月或者周集成一个activity
 */
public class SleepRecord extends FinshBaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, UserBar.UserbarCallback {
    private RadioGroup radioGroup;
    /**
     * Cached so that switching tabs reuses the same instance; it stays non-null from initView on.
     */
    private SleepWeekFragment sleepWeekFragment;
    /**
     * Stays null until the month tab is first checked.
     */
    private SleepMoonFragment sleepMoonFragment;
    private UserBar mUserbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_record);
        initView();
        initPager();
    }

    /**
     * 初始化Radiogroup
     */
    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_sleep_record);
        radioGroup.setOnCheckedChangeListener(this);
        mUserbar = (UserBar) findViewById(R.id.bar_sleep_record);
        mUserbar.UserOnTouchBackCallBack(this);
        // Must be created here, before initPager runs, because initPager passes it to replace.
        sleepWeekFragment = new SleepWeekFragment();

    }

    /**
     * 初始化Fragment
     */
    private void initPager() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        // replace puts the week fragment in as the initial content of the container.
        tran.replace(R.id.fl_sleep_record, sleepWeekFragment);
        tran.commit();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager manger = getSupportFragmentManager();
        FragmentTransaction transacation = manger.beginTransaction();
        // Hides everything first, then shows or adds only the chosen fragment, so one fragment is
        // visible after the single commit.
        hideFragment(transacation);
        switch (checkedId) {
            case R.id.radio_week_button:
                LogUtil.i(getClass(), "点击周");
                // Normally true, since initView creates the week fragment; the else branch covers
                // it being null.
                if (sleepWeekFragment != null) {
                    transacation.show(sleepWeekFragment);
                } else {
                    sleepWeekFragment = new SleepWeekFragment();
                    transacation.add(R.id.fl_sleep_record, sleepWeekFragment);
                }
                break;
            case R.id.radio_moon_button:
                LogUtil.i(getClass(), "点击月");
                if (sleepMoonFragment != null) {
                    transacation.show(sleepMoonFragment);
                } else {
                    sleepMoonFragment = new SleepMoonFragment();
                    transacation.add(R.id.fl_sleep_record, sleepMoonFragment);
                }
                break;
            // An unknown id only hides the fragments, so the container shows nothing.
            default:
                break;
        }
        transacation.commit();
    }


    /**
     * 隐藏所有fragment
     */
    private void hideFragment(FragmentTransaction transacation) {
        // The null checks are needed because the month fragment does not exist until its tab is
        // picked.
        if (sleepMoonFragment != null) {
            transacation.hide(sleepMoonFragment);
        }
        if (sleepWeekFragment != null) {
            transacation.hide(sleepWeekFragment);

        }
    }


    /**
     * 左上角点击返回
     */
    @Override
    public void userBarCallback(int Tag) {
        // Every tag, including share, leads back here; the tag is not checked.
        onbackAc();
    }

}
