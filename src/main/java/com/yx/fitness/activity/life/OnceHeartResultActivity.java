/*
 * Displays one heart rate reading and the time it was taken, both passed in the launching intent's
 * extras; the back bar closes the screen.
 */
package com.yx.fitness.activity.life;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.view.UserBar;

public class OnceHeartResultActivity extends FinshBaseActivity implements View.OnClickListener, UserBar.UserbarCallback {

	private TextView tvRate;
	private UserBar mUserBar;
	private int mHeartValue;
	private TextView tvTime;
	private String time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_once_heart_result);
		tvRate = (TextView) findViewById(R.id.tv_heart_once_rate);
		mUserBar = (UserBar) findViewById(R.id.bar_once_heart_result);
		mUserBar.UserOnTouchBackCallBack(this);
		tvRate.setOnClickListener(this);

//		取得数据
		mHeartValue = getIntent().getExtras().getInt("heartValue");
		tvTime = (TextView) findViewById(R.id.tv_once_heart_time);
		// Both values come from getExtras(), so the intent must carry a bundle with "heartValue"
		// (an int, read as 0 if absent) and a non-null "time" string, or the replace calls below
		// throw.
		time = getIntent().getExtras().getString("time");
//修改时间的文字描述
		time=time.replace("-", "月");
		// Every '-' becomes 月 and every space becomes '日 ', so "05-12 08:30" turns into "05月12日
		// 08:30".
		time=time.replace(" ", "日 ");
		
		
		tvRate.setText("" + mHeartValue);
		tvTime.setText(time);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_heart_once_rate:
			break;

		default:
			break;
		}
	}

	@Override
	public void userBarCallback(int Tag) {
		switch (Tag) {
		// Only the back tag closes the screen.
		case UserBar.TOUCH_BACK:
			onbackAc();
			break;

		default:
			break;
		}
	}
}
