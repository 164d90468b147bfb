/*
 * Runs the reminders screen, which has two tabs: alarm reminders kept in the local database and a
 * sitting reminder kept in the "clock" preferences. Whenever the alarm list may have changed, on
 * resume and after a long-press delete, the screen queries the database again, shows or hides the
 * empty placeholder, refreshes the adapter and sends the whole list to the band. Toggling the
 * sitting reminder, or getting a new interval back from SitTimeActivity, saves the value first and
 * then sends it. init must run before initView, because initView shows time and sitChange reads
 * isOpenSit.
 */
package com.yx.fitness.activity.life;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.SitTimeActivity;
import com.yx.fitness.adapter.life.ClockHomeAdapter;
import com.yx.fitness.bluetooth.help.BlueUUIDChannel;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.db.DBHelpManage;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.javabean.life.CLockInfo;
import com.yx.fitness.util.IntentUtil;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.CusSwitchButton;
import com.yx.fitness.view.UserBar;

import java.util.List;

//提醒首页
public class ClockHomeActivity extends FinshBaseActivity implements UserBar.UserbarCallback, AdapterView.OnItemLongClickListener, View.OnClickListener {
	private UserBar mUserbar;
	private ListView listview;
	private ClockHomeAdapter adapter;
	private RadioGroup rgChange;
	private ImageView ivChange, ivChangeClock;
	private DBHelpManage helpManage;
	private List<CLockInfo> cLockInfos;
	private RelativeLayout rlSit;
	private TextView tvSitTime, tvSitState;
	private CusSwitchButton switchButton;
	/**
	 * isOpenSit and time mirror the "sitopen" and "sittime" preferences; time is the interval in
	 * minutes as a string, "45" when none is saved.
	 */
	private boolean isOpenSit = false;
	private String time;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Read once from MyApplication.businessService in init; while it is null the send methods only
	 * show the connect toast.
	 */
	private ReceiverService mService;
	private RelativeLayout rlNoClock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock_home);
		init();
		initView();
	}

	private void init() {
		// The sitting state is kept in the "clock" preferences between visits, and one editor is
		// kept for reuse by the toggle handler and the result handler.
		sharedPreferences = getSharedPreferences("clock", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		time = sharedPreferences.getString("sittime", "45");
		isOpenSit = sharedPreferences.getBoolean("sitopen", false);
		mService = MyApplication.businessService;
	}

	private void initView() {
		mUserbar = (UserBar) findViewById(R.id.bar_clock_home);
		listview = (ListView) findViewById(R.id.lv_clock_home);
		rgChange = (RadioGroup) findViewById(R.id.rg_clock_home);
		ivChange = (ImageView) findViewById(R.id.iv_clock_change);
		rlSit = (RelativeLayout) findViewById(R.id.rl_clock_home_sit);
		tvSitTime = (TextView) findViewById(R.id.tv_clock_home_sit_time);
		tvSitState = (TextView) findViewById(R.id.tv_clock_home_sit_state);
		switchButton = (CusSwitchButton) findViewById(R.id.btn_clock_sit_isopen);
		ivChangeClock = (ImageView) findViewById(R.id.iv_clock_clock);
		rlNoClock = (RelativeLayout) findViewById(R.id.rl_no_clock);

		// Shows the saved interval before any change is made, so init must already have read time.
		tvSitTime.setText(time);

		sitChange();
		viewChange();

		helpManage = new DBHelpManage(this);
		adapter = new ClockHomeAdapter(this, helpManage);
		listview.setAdapter(adapter);
		listview.setOnItemLongClickListener(this);

		mUserbar.UserOnTouchBackCallBack(this);
		mUserbar.setShareIcon(R.mipmap.nztx_j_but);// 设置文字右侧图标
		tvSitTime.setOnClickListener(this);
	}

	/**
	 * 久坐
	 */
	private void sitChange() {
		// Only the saved true case touches the switch and label at startup; after that the
		// listener below keeps the label, the preference and the band in step.
		if (isOpenSit) {
			tvSitState.setText("已开启");
			switchButton.setToggleOn(false);
		}

		// Each toggle sets the label, saves "sitopen" with a synchronous commit and then sends the
		// new state with the current interval.
		switchButton.setOnToggleChanged(new CusSwitchButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					tvSitState.setText("已开启");
				} else {
					tvSitState.setText("未开启");
				}
				isOpenSit = on;
				editor.putBoolean("sitopen", isOpenSit);
				editor.commit();
				// setSitClock reads isOpenSit, so the field must be updated before this call.
				setSitClock();
			}

			@Override
			public void onToggle(boolean on, View v) {
			}
		});
	}

	/**
	 * 切换
	 */
	private void viewChange() {
		// The alarm tab shows the list, its add icon and, when empty, the placeholder; the sitting
		// tab hides the list and the placeholder and shows the sitting panel.
		rgChange.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rbtn_clock:
						ivChange.setVisibility(View.VISIBLE);
						ivChangeClock.setVisibility(View.GONE);
						rlSit.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						mUserbar.setBarType(3);
						mUserbar.setUserTitle("闹钟提醒");
						mUserbar.setShareIcon(R.mipmap.nztx_j_but);
						// cLockInfos is filled in onResume, which runs before the user can pick a
						// tab, so this sees the last query.
						if(cLockInfos.size()==0){
							rlNoClock.setVisibility(View.VISIBLE);
						}else {
							rlNoClock.setVisibility(View.GONE);
						}
						break;
					case R.id.rbtn_burn:
						ivChange.setVisibility(View.GONE);
						ivChangeClock.setVisibility(View.VISIBLE);
						rlSit.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
						mUserbar.setBarType(2);
						mUserbar.setUserTitle("久坐提醒");
						rlNoClock.setVisibility(View.GONE);
						break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Queried again on every resume so an alarm added in ClockAddActivity shows on return; the
		// full list is then sent to the band.
		cLockInfos = helpManage.queryAllClock();
		if(cLockInfos.size()==0){
			rlNoClock.setVisibility(View.VISIBLE);
		}else {
			rlNoClock.setVisibility(View.GONE);
		}
		adapter.setData(cLockInfos);

		setClock();
	}
	@Override
	public void userBarCallback(int Tag) {
		switch (Tag) {
			case UserBar.TOUCH_BACK:
				this.onbackAc();
				break;

			case UserBar.TOUCH_SHARE:
				// 添加新闹钟
				if (cLockInfos == null | cLockInfos.size() >= 2) {
					ToastUtil.tos(getApplicationContext(),
							"最多只能添加两次次闹钟");
					return;
				}

				IntentUtil.startActivity(this, ClockAddActivity.class);
				DeUtils.ac_slid_open(this);
				break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   int position, long id) {
		Log.i("onItemLongClick", "触发");
		// position indexes cLockInfos, which matches the adapter because both come from the same
		// query; the delete is immediate, and resending the list keeps the band's alarms equal to
		// the database.
		helpManage.delectClock(cLockInfos.get(position)._id);
		cLockInfos = helpManage.queryAllClock();
		if(cLockInfos.size()==0){
			rlNoClock.setVisibility(View.VISIBLE);
		}else {
			rlNoClock.setVisibility(View.GONE);
		}
		adapter.setData(cLockInfos);

		setClock();
		return false;
	}

	/**
	 * START_CODE tags the request to SitTimeActivity; RESULT_CODE is the only result code accepted
	 * from it.
	 */
	public static final int START_CODE = 10;
	public static final int RESULT_CODE = 20;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_clock_home_sit_time:
				// 页面跳转
				Intent intent = new Intent(this, SitTimeActivity.class);
				startActivityForResult(intent, START_CODE);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other request or result code leaves the interval unchanged; a new value is saved
		// first, then sent, then shown.
		if (requestCode == START_CODE) {
			if (RESULT_CODE == resultCode) {
				// 获取返回的值
				time = data.getExtras().getString("time");
				Log.i("time", time);
				editor.putString("sittime", time);
				editor.commit();
				setSitClock();
				tvSitTime.setText(time);
			}
		}
	}

	/**
	 * 设置久坐提醒闹钟
	 */
	private void setSitClock() {
		// With no connection the change stays only in preferences; nothing is queued to be sent
		// later.
		if (MyApplication.isConnect && mService != null) {
			int open;
			if (isOpenSit) {
				open = 1;
			} else {
				open = 0;
			}
			// time must be a string of digits, or Integer.valueOf throws NumberFormatException;
			// the on state goes out as 1 and off as 0, for example 1 and 45.
			int minute = Integer.valueOf(time);
			Log.i("setSitClock", "open=" + open + "minute=" + minute);
			BlueUUIDChannel.setSitClock(mService, minute, open);
		} else {
			ToastUtil.tos(getApplicationContext(), "请先连接手环");
		}
	}

	/**
	 * 设置闹钟提醒闹钟
	 */
	private void setClock() {
		// Sends the whole current list, so callers assign cLockInfos before calling this.
		if (MyApplication.isConnect && mService != null) {
			BlueUUIDChannel.setAlarmClock(mService, cLockInfos);
		} else {
			ToastUtil.tos(getApplicationContext(), "请先连接手环");
		}
	}

}
