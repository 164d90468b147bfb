/*
 * Hosts two child fragments in one container, switched by a two-tab bar: MianTwoRunFragment on the
 * first tab and MainTwoCallFragment on the second. The starting tab comes from
 * MyApplication.firstBind and is placed with replace. Later tab clicks hide whichever children
 * exist and then show the chosen one, adding it first if it was never created, so a created child
 * is reused and keeps its state while hidden.
 */
package com.yx.fitness.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;

public class MainTwoFragment extends BaseFragment implements View.OnClickListener {
    private MianTwoRunFragment runFragment;
    private MainTwoCallFragment callFragment;

    /**
     * 导航条中第一个的文字图片
     */
    private TextView tvRun;
    private ImageView ivRun;
    /**
     * 导航条中第二个的文字图片
     */
    private TextView tvCall;
    private ImageView ivCall;

    private RelativeLayout rlRun;
    private RelativeLayout rlCall;
    /**
     * Copied from MyApplication.firstBind in initView; 0 starts on the first tab and any other
     * value on the second.
     */
    private int tag = 0;

    @Override
    int getLayoutID() {
        return R.layout.fragment_main_two;
    }

    @Override
    void initView(View v) {
        tvRun = (TextView) v.findViewById(R.id.tv_main_two_1);

        tvCall = (TextView) v.findViewById(R.id.tv_main_two_2);
        ivRun = (ImageView) v.findViewById(R.id.iv_main_two_1);
        ivCall = (ImageView) v.findViewById(R.id.iv_main_two_2);
        rlRun = (RelativeLayout) v.findViewById(R.id.rl_main_two_1);
        rlCall = (RelativeLayout) v.findViewById(R.id.rl_main_two_2);

        tag = MyApplication.firstBind;
        //默认显示这个
        initPager();
    }

    @Override
    void setListen() {
        rlCall.setOnClickListener(this);
        rlRun.setOnClickListener(this);
    }

    @Override
    void setDate() {

    }

    /**
     * The selected tab is marked by showing its image and dimming the other tab's text to half
     * opacity.
     */
    private void initPager() {
        if (tag == 0) {
            runFragment = new MianTwoRunFragment();
            ivRun.setVisibility(View.VISIBLE);
            tvCall.setAlpha((float) 0.5);
            FragmentManager manger = getChildFragmentManager();
            FragmentTransaction trans = manger.beginTransaction();
            trans.replace(R.id.fl_main_two, runFragment);
            trans.commit();
        } else {
            callFragment = new MainTwoCallFragment();
            ivCall.setVisibility(View.VISIBLE);
            tvRun.setAlpha((float) 0.5);
            FragmentManager manger = getChildFragmentManager();
            FragmentTransaction trans = manger.beginTransaction();
            trans.replace(R.id.fl_main_two, callFragment);
            trans.commit();

        }

    }

    /**
     * Resets both tab texts to full opacity and hides each existing child together with its
     * indicator image, skipping children still null; onClick then re-applies the selection
     * styling.
     */
    private void hideFragment(FragmentTransaction transacation) {
        tvCall.setAlpha((float) 1);
        tvRun.setAlpha((float) 1);
        if (null != callFragment) {
            transacation.hide(callFragment);
            ivCall.setVisibility(View.GONE);


        }
        if (null != runFragment) {
            transacation.hide(runFragment);
            ivRun.setVisibility(View.GONE);

        }

    }

    @Override
    public void onClick(View v) {
        // One transaction per click: hide all, then show or add the target, then commit. Clicking
        // the tab already selected hides and reshows its child within the same transaction.
        FragmentManager manger = getChildFragmentManager();
        FragmentTransaction transacation = manger.beginTransaction();
        hideFragment(transacation);
        switch (v.getId()) {
            case R.id.rl_main_two_1:
                if (null != runFragment) {
                    transacation.show(runFragment);
                } else {
                    runFragment = new MianTwoRunFragment();
                    transacation.add(R.id.fl_main_two, runFragment);
                }
                ivRun.setVisibility(View.VISIBLE);
                tvCall.setAlpha((float) 0.5);
                transacation.commit();
                break;
            case R.id.rl_main_two_2:
                if (null != callFragment) {
                    transacation.show(callFragment);
                } else {
                    callFragment = new MainTwoCallFragment();
                    transacation.add(R.id.fl_main_two, callFragment);
                }
                tvRun.setAlpha((float) 0.5);
                ivCall.setVisibility(View.VISIBLE);
                transacation.commit();
                break;
            default:
                break;
        }
    }
}
