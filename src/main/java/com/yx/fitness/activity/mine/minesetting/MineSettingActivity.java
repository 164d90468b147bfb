/*
 * Runs the settings screen. The title bar's back action closes the page. Sign-out clears the
 * stored user data and opens the login screen in a fresh task. Three rows open feedback, help and
 * about through a shared onClick that picks the target by view id.
 */
package com.yx.fitness.activity.mine.minesetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.LoginActivity;
import com.yx.fitness.activity.mine.aboutus.AboutusActivity;
import com.yx.fitness.activity.mine.setting.FeedbackActivity;
import com.yx.fitness.activity.mine.setting.UserHelperActivity;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.view.CusdlTitlebar;

/**
 * 我的设置Activity
 */
public class MineSettingActivity extends FinshBaseActivity
		implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById searches the inflated
		// layout and would otherwise return null.
		setContentView(R.layout.activity_mine_setting);
		initView();
	}

	private void initView() {
		((CusdlTitlebar) findViewById(R.id.ac_mine_setting_bar)).setTitle("设置")
		.setOnCusdlTitlebarCallback(new CusdlTitlebar.CusdlTitlebarCallback() {

			@Override
			public void rightIv02() {

			}

			@Override
			public void rightIv() {
				
			}

			@Override
			public void onCall(int type) {
				
			}

			@Override
			public void back() {
				// Back is the only title bar action handled; the other callbacks do nothing.
				onbackAc();
			}
		});
		Button ac_mine_setting_sign_out = (Button) findViewById(R.id.ac_mine_setting_sign_out);
		ac_mine_setting_sign_out
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// User data is cleared before login opens, so the login screen starts with no
				// stored user.
				MyApplication.localuserDatamanager.Clear();
				Intent it = new Intent(MineSettingActivity.this, LoginActivity.class);
				// NEW_TASK together with CLEAR_TASK removes every activity in the task, so
				// pressing back from login cannot return to signed-in screens.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(it);
			}
		});

		View ac_setting_ac_feedback_btn = findViewById(R.id.ac_setting_ac_feedback_btn);
		// Each of the three rows shares this activity's onClick, which tells them apart by view
		// id.
		ac_setting_ac_feedback_btn.setOnClickListener(this);
		View ac_setting_ac_userhelp_btn = findViewById(R.id.ac_setting_ac_userhelp_btn);
		ac_setting_ac_userhelp_btn.setOnClickListener(this);
		View ac_setting_ac_about_btn = findViewById(R.id.ac_setting_ac_about_btn);
		ac_setting_ac_about_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The intent starts blank, and each case sets the screen it opens.
		Intent it = new Intent();
		switch (v.getId()) {
			case R.id.ac_setting_ac_feedback_btn:// 意见反馈
				it.setClass(this, FeedbackActivity.class);
				break;

			case R.id.ac_setting_ac_userhelp_btn:// 使用帮助
				it.setClass(this, UserHelperActivity.class);
				break;

			case R.id.ac_setting_ac_about_btn:// 关于我们
				it.setClass(this, AboutusActivity.class);
				break;

			default:
				break;
		}
		startActivity(it);
		DeUtils.ac_slid_open(this);
	}

}
