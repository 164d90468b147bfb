/*
 * Shows the privacy policy layout under a titled header using BaseActivity's setup steps; no
 * listeners or data loading are attached.
 */
package com.yx.fitness.activity.mine.aboutus;

import com.yx.fitness.R;
import com.yx.fitness.activity.BaseActivity;

/**
 * 隐私政策（登录界面的服务协议）
 */
public class PrivacyAndPolicyActivity extends BaseActivity {

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_privacy_policy);
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.privacy_title);
    }

    @Override
    public void setListen() {

    }

    @Override
    public void setDate() {

    }
}
