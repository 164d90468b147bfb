/*
 * Screen that computes body mass index from height in centimetres and weight in kilograms. The
 * start button parses both fields, has MyCalculator.getSTZL compute the index rounded to one
 * decimal, shows that number on the result panel in place of the input panel, and colours the
 * matching one of four band labels. The back arrow hides the result panel and brings back the
 * input panel, and the top bar's callback leaves the screen.
 */
package com.yx.fitness.activity.life.gadget;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.UserBar;

public class HealthMassActivity extends FinshBaseActivity implements View.OnClickListener, UserBar.UserbarCallback {
	private UserBar mUserbar;
	private EditText etHeight;
	private EditText etWeight;
	private Button btnStart;
	private RelativeLayout rlResult;
	private RelativeLayout rlView;
	private TextView tvResult;
	private ImageView ivResultBack;
	
	/**
	 * Band labels for the index; setBlueText recolours them after each result.
	 */
	private TextView tvBMI1;
	private TextView tvBMI2;
	private TextView tvBMI3;
	private TextView tvBMI4;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_mass);
		initView();
	}

	private void initView() {

		mUserbar=(UserBar) findViewById(R.id.bar_health_mass);
		etHeight = (EditText) findViewById(R.id.et_health_height);
		etWeight = (EditText) findViewById(R.id.et_health_weight);
		btnStart = (Button) findViewById(R.id.btn_health_mass_start);
		rlResult = (RelativeLayout) findViewById(R.id.rl_health_result);
		rlView = (RelativeLayout) findViewById(R.id.rl_breath_rl1);
		ivResultBack = (ImageView) findViewById(R.id.iv_health_result_back);
		tvResult = (TextView) findViewById(R.id.tv_hetalt_mass_result);
		
		tvBMI1 = (TextView) findViewById(R.id.tv_health_mass_bmi1);
		tvBMI2 = (TextView) findViewById(R.id.tv_health_mass_bmi2);
		tvBMI3 = (TextView) findViewById(R.id.tv_health_mass_bmi3);
		tvBMI4 = (TextView) findViewById(R.id.tv_health_mass_bmi4);
		
		
		mUserbar.UserOnTouchBackCallBack(this);
		btnStart.setOnClickListener(this);
		ivResultBack.setOnClickListener(this);
		
	}


	@Override
	public void userBarCallback(int Tag) {
		onbackAc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// The result panel is only made invisible, so its last value stays in place until the next
		// calculation replaces it.
		case R.id.iv_health_result_back:
			rlResult.setVisibility(View.INVISIBLE);
			rlView.setVisibility(View.VISIBLE);
			rlView.setAnimation(AnimationUtils.loadAnimation(this,R.anim.anim_right_to_left));
			break;
			
		case R.id.btn_health_mass_start:
			
			String strWeight=etWeight.getText().toString();
			String strHeight=etHeight.getText().toString();
			// A blank field gives an empty string here and goes to the toast below.
			if (strWeight!=null&&strHeight!=null&&!strWeight.equals("")&&!strHeight.equals("")) {
				// Float.valueOf throws on text that is not a number, and getSTZL on a height of 0;
				// both show the toast, as empty inputs do.
				String bmi;
				try {
					float w=Float.valueOf(strWeight);
					float h=Float.valueOf(strHeight);
					
					// Example: height 170 and weight 65 give 65 / (1.7 × 1.7) ≈ 22.49, returned as
					// "22.5".
					bmi=MyCalculator.getSTZL(h, w);
				} catch (NumberFormatException e) {
					ToastUtil.tos(getApplicationContext(),"请输入身高或体重");
					// This break leaves the whole switch, so the result panel stays hidden after
					// the toast.
					break;
				}
				tvResult.setText(bmi);
				rlView.setVisibility(View.INVISIBLE);
				rlResult.setVisibility(View.VISIBLE);
				 // The band is chosen from the rounded string parsed back to a float, so a raw
				 // index of 18.46 shows as 18.5 and colours the second band.
				 setBlueText(Float.valueOf(bmi));
				rlResult.setAnimation(AnimationUtils.loadAnimation(this,R.anim.anim_right_to_left));
			}else {
				ToastUtil.tos(getApplicationContext(),"请输入身高或体重");
			}
			
			break;

		default:
			break;
		}
	}
	/**
	 * Colours one of four BMI bands: below 18.5, 18.5 to under 24, 24 to under 28, and 28 or more.
	 * The labels go back to their own colour first, so only this calculation's band is coloured.
	 */
	private void setBlueText(float bmi){
		int light = getResources().getColor(R.color.life_text_light);
		tvBMI1.setTextColor(light);
		tvBMI2.setTextColor(light);
		tvBMI3.setTextColor(light);
		tvBMI4.setTextColor(light);
		if (bmi<18.5) {
			tvBMI1.setTextColor(getResources().getColor(R.color.title_green));
		
		}else if(bmi>=18.5&&bmi<24){
			tvBMI2.setTextColor(getResources().getColor(R.color.title_green));
		
		}else if (bmi>=24&&bmi<28) {
			tvBMI3.setTextColor(getResources().getColor(R.color.title_green));
		
		}else if (bmi>=28) {
			tvBMI4.setTextColor(getResources().getColor(R.color.title_green));
		
		}
		
	}

}
