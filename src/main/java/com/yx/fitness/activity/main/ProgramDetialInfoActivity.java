/*
 * Shows a training plan of level 1, 2 or 3 and lets the user add it, or change an existing one.
 * initView reads Intent extras (flag, update, age, weight, tarWeight), sets the title and button
 * text, and calls setInfo. setInfo derives a heart-rate range, the calories burned per session and
 * the days needed to reach the target weight. It keeps the results in fields that the button's
 * listener passes to postPlanInfo. postPlanInfo posts them to an add or update endpoint, and on
 * result code "1" shows a toast and finishes every activity registered with ActivityManger.
 */
package com.yx.fitness.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.BaseActivity;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import de.hdodenhof.circleimageview.CircleImageView;
import com.yx.fitness.javabean.PlanInfo;
import com.yx.fitness.util.ActivityManger;
import com.yx.fitness.util.SportInfoUtils;

import java.util.HashMap;

public class ProgramDetialInfoActivity extends BaseActivity {


	private Button btn_add_program;
	private TextView tv_plan_time,tv_plan_days,tv_plan_rate,tv_plan_info;
	private String planStrength =null;
	/**
	 * The plan level from the "flag" extra; it picks the title, the heart-rate multipliers and the
	 * daily minutes.
	 */
	private int planLeven =0;
	private Object tag= new Object();
	private CircleImageView img_user_icon;
	/**
	 * These fields are filled by setInfo and read by the click listener in setListen.
	 */
	private int days;
	private int rate;
	private float target;
	private int once;
	private float cal;
	/**
	 * 0 adds a plan and 1 modifies one; the value picks the endpoint and the success toast.
	 */
	private int isUpdate =0;
	@Override
	public void initView() {
		// Registered so that finishAll after a successful post also closes this screen.
		ActivityManger.getInstance().pushOneActivity(this);
		tv_plan_time = (TextView) findViewById(R.id.tv_plan_time);
		tv_plan_days = (TextView) findViewById(R.id.tv_plan_days);
		tv_plan_rate = (TextView) findViewById(R.id.tv_plan_rate);
		tv_plan_info = (TextView) findViewById(R.id.tv_plan_info);
		img_user_icon = (CircleImageView) findViewById(R.id.img_user_icon);
		ImageLoader.getInstance().displayImage(MyApplication.localuserDatamanager.getHeaderImg(),img_user_icon);

		Intent intent =getIntent();
		Bundle bundle= intent.getExtras();
		// getInt returns 0 when the extra is absent; then planName stays null and setInfo computes
		// nothing.
		planLeven = bundle.getInt("flag");
		btn_add_program = (Button) findViewById(R.id.btn_add_program);

		String planName = null;
		if(planLeven==1){
			planName= "轻度";

		}else if(planLeven==2){

			planName= "正常";
		}else if(planLeven==3){

			planName= "重度";
		}
		setInfo(planLeven, bundle);
		// An "update" value other than 0 or 1 leaves the title and button text as the layout sets
		// them, and isUpdate stays 0.
		if(bundle.getInt("update")==0){
			tv_title.setText(planName+"训练计划");
			btn_add_program.setText("加入计划");
		}else if(bundle.getInt("update")==1){
			tv_title.setText("修改计划");
			btn_add_program.setText("修改计划");
			isUpdate=1;
		}

	}

	@Override
	public void setContentview() {
		setContentView(R.layout.activity_program_detial);

	}
	@Override
	public void setListen() {
		// btn_add_program is found in initView, so initView must run before this for the listener
		// to attach.
		btn_add_program.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postPlanInfo(planLeven, days, rate, target, once);

			}
		});
	}
	@Override
	public void setDate() {


	}
	private void setInfo(int flag,Bundle bundle) {
		String message = null;
		// The stored sex must be a numeric string, or Integer.valueOf throws
		// NumberFormatException.
		int sex = Integer.valueOf(MyApplication.localuserDatamanager.getSex());
		int age = bundle.getInt("age");
		// The weight and tarWeight extras must be numeric strings for Float.valueOf to parse them.
		float weight = Float.valueOf(bundle.getString("weight"));
		target = Float.valueOf(bundle.getString("tarWeight"));

		switch (flag) {
		case 1:
			// The range runs from 60% to 70% of 220 minus age: age 20 gives 120~140 beats per
			// minute.
			rate= (int) ((220 - age) * 0.6);
			int rate1=(int) ((220 - age) * 0.7);
			once= (int) SportInfoUtils.getOnceCal(sex, age, weight, 1);
			// 7700 calories are counted per unit of weight to lose. days divides that total by the
			// untruncated per-session value, so a weight of 70 with a target of 65 gives 38500. A
			// target at or above the weight makes days zero or negative.
			cal=(weight - target) * 7700;

			days= (int) (cal/ SportInfoUtils.getOnceCal(sex, age, weight, 1));
			Log.i("目标体重和体重",target+"--"+weight);
			message="经科学计算，您的最佳运动心率为"+rate+"~"+rate1+"次/分；\n跑一次可消耗"+once+"大卡"+days+"天可达到目标体重哦~";
			tv_plan_info.setText(message);
			tv_plan_time.setText("40分钟/天");
			tv_plan_days.setText(""+days+"天");
			tv_plan_rate.setText(""+rate+"~"+rate1+"次/分");
			break;
		case 2:
			rate=(int) ((220 - age) * 0.7);
			int normal_rate1=(int) ((220 - age) * 0.8);
			once=(int) SportInfoUtils.getOnceCal(sex, age, weight, 2);
			cal=(weight - target) * 7700;
			days=(int)(cal/ SportInfoUtils.getOnceCal(sex, age, weight, 2));

			Log.i("目标体重和体重",target+"--"+weight);
			message="经科学计算，您的最佳运动心率为"+rate+"~"+normal_rate1+"次/分；\n跑一次可消耗"+once+"大卡"+days+"天可达到目标体重哦~";
			tv_plan_info.setText(message);
			tv_plan_time.setText("50分钟/天");
			tv_plan_days.setText(""+days+"天");
			tv_plan_rate.setText(""+rate+"~"+normal_rate1+"次/分");
			break;
		case 3:
			// Level 3 uses 80% to 90%, so age 20 gives 160~180. Its message shows only the lower
			// rate.
			rate=(int) ((220 - age) * 0.8);
			int hard_rate1=(int) ((220 - age) * 0.9);
			once=(int) SportInfoUtils.getOnceCal(sex, age, weight, 3);
			cal=(weight - target) * 7700;
			days=(int) (cal/ SportInfoUtils.getOnceCal(sex, age, weight, 3));

			Log.i("目标体重和体重",target+"--"+weight);
			message="经科学计算，您的最佳运动心率为"+rate+"次/分；\n跑一次可消耗"+once+"大卡"+days+"天可达到目标体重哦~";
			tv_plan_info.setText(message);
			tv_plan_time.setText("60分钟/天");
			tv_plan_days.setText(""+days+"天");
			tv_plan_rate.setText(""+rate+"~"+hard_rate1+"次/分");
			break;

		// Any other level leaves rate, once, days and cal at their previous values; only target
		// has been set.
		default:
			break;
		}

	}
	//加入或修改训练计划的接口方法
	public void postPlanInfo(final int flag, final int days, final int rate, final float target, final int onceCal){
		// The minutes per level match the 40/50/60 shown in setInfo; an unknown level sends 0.
		int time=0;
		// The total is the truncated per-session calories times days, for example 385 × 100 =
		// 38500.
		int cal=onceCal*days;

		switch(flag){
		case 1:
			time=40;
			break;
		case 2:
			time=50;
			break;
		case 3:
			time=60;
			break;
		default:
			break;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", MyApplication.localuserDatamanager.getUserId());
		map.put("planStrength", String.valueOf(flag));
		map.put("planTime", String.valueOf(time));
		map.put("planFate", String.valueOf(days));
		// Only the lower bound of the heart-rate range is sent.
		map.put("planHeart", String.valueOf(rate));
		map.put("planTarweight", String.valueOf(target));
		map.put("onceDissipation", String.valueOf(onceCal));
		map.put("countDissipation", String.valueOf(cal));

		String url = null;
		if(isUpdate==0){
			url = Globle.HbBaseUrl+"/plan/setProject";
		}else if(isUpdate==1){
			url = Globle.HbBaseUrl+"/plan/updatePlan";
		}

		DCall call = new DCall(url, map, new DCall.DCallListener() {
			@Override
			public void Success(String result) {
				Log.i("加入计划成功", result);
				PlanInfo planInfo = GosnparseBean.parse(result,PlanInfo.class);
				// Only result code "1" counts as success; any other code shows the add-failed
				// toast, even for an update.
				if(planInfo.getResultcode().equals("1")){
					if(isUpdate==0){
						ShowToast("已成功加入计划");
					}else if(isUpdate==1){
						ShowToast("计划已修改");
					}

					// Closes every activity registered with ActivityManger, this one included.
					ActivityManger.getInstance().finishAll();
				}else{
					ShowToast("计划添加失败");
				}
			}
			@Override
			public void Error(String error) {
				// A failed request is only logged, and nothing is shown to the user.
				Log.i("加入计划失败", error);
			}
		});
		// The call runs only once it is queued on the app's shared request utility.
		MyApplication.dlrequestUtil.add(call);
	}
}
