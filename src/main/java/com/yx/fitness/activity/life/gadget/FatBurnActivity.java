/*
 * Screen that takes an age and shows the heart-rate range for fat-burning exercise. A tap on the
 * start button reads the age, has MyCalculator compute the low and high rates, and swaps the input
 * panel for a result panel. The back arrow on the result panel swaps them back, and the top bar's
 * callback leaves the screen.
 */
package com.yx.fitness.activity.life.gadget;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.util.SportInfoUtils;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.UserBar;

public class FatBurnActivity extends FinshBaseActivity implements View.OnClickListener, UserBar.UserbarCallback {
	private RelativeLayout rlView;
	private Button btnStart;
	private UserBar mUserbar;
	private EditText etAge;
	private TextView tvResult;
	private ImageView ivResultBack;
	private RelativeLayout rlResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fat_burn);
		initView();
	}

	private void initView() {
		mUserbar = (UserBar) findViewById(R.id.bar_fat_burn);
		mUserbar.UserOnTouchBackCallBack(this);
		etAge = (EditText) findViewById(R.id.et_fat_burn_age);
		rlView = (RelativeLayout) findViewById(R.id.rl_fat_burn_rl1);
		rlResult = (RelativeLayout) findViewById(R.id.rl_fat_burn_result);
		tvResult = (TextView) findViewById(R.id.tv_fat_burn_result);
		ivResultBack = (ImageView) findViewById(R.id.iv_fat_burn_result_back);
		btnStart = (Button) findViewById(R.id.btn_fat_burn_start);
		btnStart.setOnClickListener(this);
		ivResultBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returning uses GONE, while showing a result uses INVISIBLE on the input panel; both
		// slide the incoming panel in with the same animation.
		case R.id.iv_fat_burn_result_back:{
			rlResult.setVisibility(View.GONE);
			rlView.setVisibility(View.VISIBLE);
			rlView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.anim_right_to_left));
			break;
		}
		case R.id.btn_fat_burn_start:
			
			String age = etAge.getText().toString();
			if (age!=null&&!age.equals("")) {
				int years=Integer.valueOf(age);
				
				// For age 30 the low rate is 65 + (220 − 30 − 65) × 0.6 = 140.0 and the high one
				// is 65 + 125 × 0.8 = 165.0, giving "140.0~165.0" followed by the unit suffix,
				// which Html.fromHtml renders in small type.
				String str=MyCalculator.getRZYDx(years)+"~"+MyCalculator.getRZYDd(years)+ContUtilsString.RZYD_REEE;
				tvResult.setText(Html.fromHtml(str));
				rlView.setVisibility(View.INVISIBLE);
				rlResult.setVisibility(View.VISIBLE);
				rlResult.setAnimation(AnimationUtils.loadAnimation(this,R.anim.anim_right_to_left));
				// Gets a walking-time string for the same age; its result only goes to the log.
				Log.i("转换", SportInfoUtils.gainBuXingTime(years));
			}else {
				ToastUtil.tos(getApplicationContext(),"请输入年龄");
			}
			
			break;
		}

	}

	@Override
	public void userBarCallback(int Tag) {
		onbackAc();

	}

}
