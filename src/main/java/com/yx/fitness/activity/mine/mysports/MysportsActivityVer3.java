/*
 * Shows the "my sports" screen: a title bar and two text tabs that switch one container between a
 * walking fragment and a running fragment. onCreate sets up the views, wires the tab clicks to
 * selectWalk or selectRun, and opens on walking. Each fragment is created the first time its tab
 * is chosen. showFragment hides the other fragment and adds or shows the chosen one. Once both
 * tabs have been visited, both fragments stay in the container and only their visibility changes.
 */
package com.yx.fitness.activity.mine.mysports;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.mine.mysports.fragment.RunFragment;
import com.yx.fitness.activity.mine.mysports.fragment.WalkFragment;
import com.yx.fitness.dlfitmanager.FinshBaseFragmentActivity;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;

/**
 * 我的运动：标题栏 + 步行/跑步切换，下面的容器放 WalkFragment 或 RunFragment
 */
public class MysportsActivityVer3 extends FinshBaseFragmentActivity implements View.OnClickListener {

    private TextView ac_mysports_walk_btn;
    private TextView ac_mysports_run_btn;
    /**
     * Stays null until its tab is first chosen; showFragment skips the hide step for a null
     * fragment.
     */
    private WalkFragment walkFragment;
    private RunFragment runFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysports_ver3);
        // Must run before selectWalk, which sets text colors on the tab views found here; in the
        // other order those fields would still be null.
        initView();
        // Walking is the default tab, so the first transaction adds WalkFragment while runFragment
        // is still null.
        selectWalk();
    }

    private void initView() {
        ((CusdlTitlebar) findViewById(R.id.ac_mysports_bar)).setTitle(getString(R.string.title_activity_mysports))
                .setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {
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
                        // Back finishes the activity with the base class slide-out animation.
                        onbackAc();
                    }
                });
        ac_mysports_walk_btn = (TextView) findViewById(R.id.ac_mysports_walk_btn);
        ac_mysports_run_btn = (TextView) findViewById(R.id.ac_mysports_run_btn);
        ac_mysports_walk_btn.setOnClickListener(this);
        ac_mysports_run_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view falls through and leaves the tab unchanged.
        switch (v.getId()) {
            case R.id.ac_mysports_walk_btn:
                selectWalk();
                break;
            case R.id.ac_mysports_run_btn:
                selectRun();
                break;
        }
    }

    /**
     * 步行
     */
    private void selectWalk() {
        if (walkFragment == null) {
            walkFragment = new WalkFragment();
        }
        // Choosing the tab that is already visible hides the other fragment again and shows this
        // one again, so the screen stays as it was.
        showFragment(walkFragment, runFragment);
        // The chosen tab gets the first color and the other tab the second; selectRun swaps them.
        ac_mysports_walk_btn.setTextColor(Color.parseColor("#68bde8"));
        ac_mysports_run_btn.setTextColor(Color.parseColor("#a6a6a6"));
    }

    /**
     * 跑步
     */
    private void selectRun() {
        if (runFragment == null) {
            runFragment = new RunFragment();
        }
        showFragment(runFragment, walkFragment);
        ac_mysports_walk_btn.setTextColor(Color.parseColor("#a6a6a6"));
        ac_mysports_run_btn.setTextColor(Color.parseColor("#68bde8"));
    }

    /**
     * 第一次显示时加入容器，之后只切换显示隐藏，两边的数据都保留
     */
    private void showFragment(Fragment show, Fragment hide) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (hide != null) {
            ft.hide(hide);
        }
        // isAdded keeps the same instance from being added twice, which the fragment manager
        // rejects with an exception.
        if (show.isAdded()) {
            ft.show(show);
        } else {
            ft.add(R.id.ac_mysports_fl, show);
        }
        // commit only schedules the transaction on the main thread, so the fragment views do not
        // exist yet when this method returns.
        ft.commit();
    }
}
