/*
 * Life tab screen. After BaseFragment inflates fragment_life, initView keeps the root view and
 * setListen registers this fragment as the click listener on every id in ITEMS. onClick opens the
 * matching screen through IntentUtil. The four small-tool entries go to ContUtilsActivity with a
 * type string, and every click ends with the slide-in animation.
 */
package com.yx.fitness.fragment;

import android.os.Bundle;
import android.view.View;

import com.yx.fitness.R;
import com.yx.fitness.activity.life.BlueUpgradeActivity;
import com.yx.fitness.activity.life.ClockHomeActivity;
import com.yx.fitness.activity.life.HeartActivity;
import com.yx.fitness.activity.life.MessagePushActivity;
import com.yx.fitness.activity.life.camera.CameraActivity;
import com.yx.fitness.activity.life.gadget.ContUtilsActivity;
import com.yx.fitness.activity.life.sleep.OnceSleepActivity;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.util.IntentUtil;

/**
 * 生活页：心率检测、睡眠、提醒、消息推送、手环拍照、小工具(标准体重/健康体重/燃脂心率/BMI)、手环升级
 */
public class LifeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 各入口的id
     */
    private static final int[] ITEMS = {R.id.rl_life_heart, R.id.rl_life_sleep, R.id.rl_life_clock,
            R.id.rl_life_push, R.id.rl_life_camera, R.id.rl_life_bztz, R.id.rl_life_jktz,
            R.id.rl_life_rzyd, R.id.rl_life_bmi, R.id.rl_life_upgrade};

    /**
     * Set by initView, which runs before setListen, so it is non-null when the listeners are
     * registered.
     */
    private View mView;

    @Override
    int getLayoutID() {
        return R.layout.fragment_life;
    }

    @Override
    void initView(View v) {
        mView = v;
    }

    @Override
    void setListen() {
        for (int id : ITEMS) {
            // Each id must exist in fragment_life; a missing one makes findViewById return null
            // and this line throw.
            mView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    void setDate() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_life_heart:
                IntentUtil.startActivity(getActivity(), HeartActivity.class);
                break;
            case R.id.rl_life_sleep:
                IntentUtil.startActivity(getActivity(), OnceSleepActivity.class);
                break;
            case R.id.rl_life_clock:
                IntentUtil.startActivity(getActivity(), ClockHomeActivity.class);
                break;
            case R.id.rl_life_push:
                IntentUtil.startActivity(getActivity(), MessagePushActivity.class);
                break;
            case R.id.rl_life_camera:
                IntentUtil.startActivity(getActivity(), CameraActivity.class);
                break;
            case R.id.rl_life_bztz:   //标准体重
                // The four tool entries pass the types "0", "1", "2" and "4".
                toUtils("0");
                break;
            case R.id.rl_life_jktz:   //健康体重范围
                toUtils("1");
                break;
            case R.id.rl_life_rzyd:   //燃脂心率
                toUtils("2");
                break;
            case R.id.rl_life_bmi:    //身体质量指数
                toUtils("4");
                break;
            case R.id.rl_life_upgrade:
                IntentUtil.startActivity(getActivity(), BlueUpgradeActivity.class);
                break;
        }
        // Runs after every branch, right after the new activity has been started.
        DeUtils.ac_slid_open(getActivity());
    }

    /**
     * 小工具，ContUtilsActivity 按 utilsType 显示
     */
    private void toUtils(String type) {
        Bundle bundle = new Bundle();
        // The type is stored in the Bundle under "utilsType" as a String.
        bundle.putString("utilsType", type);
        IntentUtil.startActivity(getActivity(), ContUtilsActivity.class, bundle);
    }
}
