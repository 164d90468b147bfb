/*
 * Shows four push switches (wx, qq, mes, phone) whose state is kept in two places: the private
 * "push" preferences and static flags on MyApplication. On creation the preferences editor is
 * opened first. Then the views are bound, and the labels are set from the MyApplication flags. One
 * shared MyOnToggleChanged is attached to all four switches. Finally openPower checks whether this
 * package is a registered notification listener, and if it is not, a dialog offers to open the
 * system listener settings. The back bar just closes the screen.
 */
package com.yx.fitness.activity.life;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.view.CusSwitchButton;
import com.yx.fitness.view.UserBar;

public class MessagePushActivity extends FinshBaseActivity implements UserBar.UserbarCallback {
	/**
	 * Routes every switch to one handler by view id. Each case updates the matching label, stages
	 * the boolean under its preferences key and copies it to the MyApplication flag, so code
	 * reading those flags sees the change at once. An unknown id falls to default and still
	 * reaches the commit, with nothing new staged.
	 */
	public class MyOnToggleChanged implements CusSwitchButton.OnToggleChanged {

		@Override
		public void onToggle(boolean on) {
		}

		@Override
		public void onToggle(boolean on, View v) {
			switch (v.getId()) {
			case R.id.csbtn_wx:
				setTextView(tvWxPush, on);
				editor.putBoolean("wxpush", on);
				MyApplication.isBlueWxPush=on;
				break;
			case R.id.csbtn_qq:
				setTextView(tvQQPush, on);
				editor.putBoolean("qqpush", on);
				MyApplication.isBlueQQPush=on;
				break;
			case R.id.csbtn_mes:
				setTextView(tvMesPush, on);
				editor.putBoolean("mespush", on);
				MyApplication.isBlueMesPush=on;
				break;
			case R.id.csbtn_phone:
				setTextView(tvPhonePush, on);
				editor.putBoolean("phonepush", on);
				MyApplication.isBluePhonePush=on;
				break;

			default:
				break;
			}
			// commit writes synchronously through the editor created in init, once per toggle.
			editor.commit();
		}

	}

	private UserBar mUserbar;
	private TextView tvQQPush,tvWxPush,tvMesPush,tvPhonePush;
	private MyOnToggleChanged onToggle;
	private CusSwitchButton csBtnWX,csBtnQQ,csBtnMes,caBtnPhone;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";

	private static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
	private boolean isOpen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_push);
		init();
		initView();
	}

	/**
	 * Must run before initView, because the toggle handler stages and commits through editor,
	 * which would otherwise still be null.
	 */
	private void init() {
		sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
	}

	private void initView() {
		onToggle = new MyOnToggleChanged();
		csBtnWX = (CusSwitchButton) findViewById(R.id.csbtn_wx);
		csBtnQQ = (CusSwitchButton) findViewById(R.id.csbtn_qq);
		csBtnMes = (CusSwitchButton) findViewById(R.id.csbtn_mes);
		caBtnPhone = (CusSwitchButton) findViewById(R.id.csbtn_phone);

		
		mUserbar = (UserBar) findViewById(R.id.bar_message_push);
		
		tvQQPush= (TextView) findViewById(R.id.tv_message_push_qq);
		tvMesPush= (TextView) findViewById(R.id.tv_message_push_mes);
		tvPhonePush= (TextView) findViewById(R.id.tv_message_push_phone);
		tvWxPush= (TextView) findViewById(R.id.tv_message_push_wx);
		
		mUserbar.UserOnTouchBackCallBack(this);
		// Switches and labels take their starting state from the MyApplication flags before the
		// listener is attached below, so applying that state goes through no handler and writes no
		// preferences.
		initCusSwitch();
		csBtnWX.setOnToggleChanged(onToggle);
		csBtnQQ.setOnToggleChanged(onToggle);
		csBtnMes.setOnToggleChanged(onToggle);
		caBtnPhone.setOnToggleChanged(onToggle);
		openPower();
	}

//读取推送状态，设置开关
	public void initCusSwitch(){
		// Only a flag that is true touches its switch and label; a false flag leaves the layout's
		// own state and text.
		if (MyApplication.isBlueQQPush) {
			csBtnQQ.setToggleOn(false);
			setTextView(tvQQPush, true);
		
		}
		if (MyApplication.isBlueMesPush) {
			csBtnMes.setToggleOn(false);
			setTextView(tvMesPush, true);
		}
		if (MyApplication.isBluePhonePush) {
			caBtnPhone.setToggleOn(false);
			setTextView(tvPhonePush, true);			
		}
		if (MyApplication.isBlueWxPush) {
			csBtnWX.setToggleOn(false);
			setTextView(tvWxPush, true);
		}

	}	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	public void userBarCallback(int Tag) {
		onbackAc();
	}


	/**
	 * Writes 已开启 for true and 未开启 for false; the parameter shadows the isOpen field of the same
	 * name.
	 */
	private void setTextView(TextView view, boolean isOpen) {
		if (isOpen) {
			view.setText("已开启");
		}else{
			view.setText("未开启");
		}
	}
	
	
	private void openPower() {
		// The check result is stored in isOpen, and the dialog is built only when the check fails,
		// so with the permission granted the screen opens without a prompt.
		isOpen=isEnabled();
		if(!isOpen){
			// The theme is passed straight to the builder. Cancel only dismisses; confirm
			// opens the system listener settings by its action string.
			AlertDialog dialog = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("通知权限").setIcon(R.mipmap.ic_launcher).setNegativeButton("取消", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
						}
					}).setMessage("想要手环接收推送消息，需要在设置中打开通知权限，是否进入打开？").create();
			dialog.show();
		}
	}

	/**
	 * Reads the secure setting that lists enabled notification listeners as a colon-separated list
	 * of flattened component names. For example, "com.yx.fitness/.X:other.pkg/.Y" splits into two
	 * entries; the first unflattens to package com.yx.fitness and returns true if that matches
	 * getPackageName. A malformed entry yields a null ComponentName and is skipped, and a null or
	 * empty setting returns false.
	 */
	private boolean isEnabled() {
		String pkgName = getPackageName();
		final String flat = Settings.Secure.getString(getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
		if (!TextUtils.isEmpty(flat)) {
			final String[] names = flat.split(":");
			for (int i = 0; i < names.length; i++) {
				final ComponentName cn = ComponentName.unflattenFromString(names[i]);
				if (cn != null) {
					if (TextUtils.equals(pkgName, cn.getPackageName())) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
