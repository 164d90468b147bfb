/*
 * Shows the result of a single run. It fetches that run's record by id in onResume, fills the
 * summary text views, and draws the heart-rate series as a curve with labelled y-axis marks.
 * setDate reads the run id, plan id and distance from the launching Intent. For plan ids 1 to 3 it
 * derives a target heart-rate band from the user's age. When the request succeeds, upDataChart
 * reverses the samples, finds the peak, lets settingChartReg round the y-axis maximum up for plan
 * runs, and reloads the model points. lastMaxnum and the static Planid are shared between this
 * data path and the chart's label callback.
 */
package com.yx.fitness.activity.main.runtrendactivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.BaseActivity;
import com.yx.fitness.activity.main.TrainingProgramActivity;
import com.yx.fitness.activity.main.runtrendactivity.chartmodel.RunTrendModel;
import com.yx.fitness.activity.main.runtrendactivity.chartview.RunTrendChartView;
import com.yx.fitness.activity.main.runtrendactivity.pluginunit.RunTrendVerticalString;
import com.yx.fitness.dlfitmanager.request.DCall;
import com.yx.fitness.dlfitmanager.utils.GosnparseBean;
import com.yx.fitness.dlfitmanager.view.curvechart.DlChartManager;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;
import com.yx.fitness.dlfitmanager.view.curvechart.pluginunit.VerticalString;
import com.yx.fitness.javabean.RunResultInfo;
import com.yx.fitness.util.SportInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 跑步结果页面
 * 
 */
public class RunTrendActivity extends BaseActivity implements
		ViewTreeObserver.OnGlobalLayoutListener {
	private Button btn_add_project;// 添加计划
	// 平均心率
	private TextView tv_aver_rate;
	// 平均热量
	private TextView tv_aver_cal;
	// 配速
	private TextView tv_aver_speed;
	// 达标情况
	private TextView tv_result_isreach;
	// 跑步距离
	private TextView tv_result_distance;
	//跑步时间
	private TextView tv_result_time;
	// 目标热量
	private TextView tv_tar_cal;
	// 真实运动热量
	private TextView tv_true_cal;
	// 已达标或未达标
	private ImageView img_isrech_tar;
	// 表情图
	private ImageView img_face;
	// 达标提示
	private RelativeLayout rl_get_tar;
	// 折线图
	private RunTrendChartView run_result_chart;
	// 返回
	private ImageView img_result_back;
	// 无计划
	private LinearLayout ll_no_plan;
	// 有计划
	private LinearLayout ll_have_plan;
	/**
	 * Filled from an int extra with String.valueOf, so once set it is never empty. A missing extra
	 * gives "0".
	 */
	private String runningId = null;// 动态获取跑步成绩，需要跑步id
	private int distance = 0;// 跑步距离
	private RunTrendModel model;
	// y轴最大值，-1表示尚未获取到数据
	protected float lastMaxnum = -1;
	/**
	 * Static, so its value is shared by every instance. 0 means a free run with no plan.
	 */
	public static int Planid = 0;// 运动计划id
	/**
	 * Holds {low, high} in beats per minute and is assigned only when Planid is 1, 2 or 3.
	 */
	private Integer[] plandRange;//心率区间
	private TextView tv_cruent_cal;//目前热量

	@Override
	public void initView() {
		initChart();
		tv_title.setText("跑步结果");

		img_left.setImageResource(R.mipmap.pbjg_gb_but);
		img_right.setImageResource(R.mipmap.fenxiang_but);

		ll_no_plan = (LinearLayout) findViewById(R.id.ll_no_plan);
		ll_have_plan = (LinearLayout) findViewById(R.id.ll_have_plan);
		btn_add_project = (Button) findViewById(R.id.btn_add_project);
		tv_aver_rate = (TextView) findViewById(R.id.tv_aver_rate);
		tv_aver_cal = (TextView) findViewById(R.id.tv_aver_cal);
		tv_aver_speed = (TextView) findViewById(R.id.tv_aver_speed);
		tv_result_isreach = (TextView) findViewById(R.id.tv_result_isreach);
		tv_result_distance = (TextView) findViewById(R.id.tv_result_distance);
		tv_result_time = (TextView) findViewById(R.id.tv_result_time);
		tv_tar_cal = (TextView) findViewById(R.id.tv_tar_cal);
		tv_true_cal = (TextView) findViewById(R.id.tv_true_cal);
		img_isrech_tar = (ImageView) findViewById(R.id.img_isrech_tar);
		img_face = (ImageView) findViewById(R.id.img_face);

		rl_get_tar = (RelativeLayout) findViewById(R.id.rl_get_tar);

		tv_cruent_cal = (TextView) findViewById(R.id.tv_cruent_cal);

		img_result_back = (ImageView) findViewById(R.id.img_result_back);
	}

	private void initChart() {
		final RunTrendVerticalString run_result_chart_verticalstring = (RunTrendVerticalString) findViewById(R.id.run_result_chart_verticalstring);
		run_result_chart_verticalstring.setTextSizeScale(0.2f);
		run_result_chart = (RunTrendChartView) findViewById(R.id.run_result_chart);
		run_result_chart.setLocation(false);

		DlChartManager manager = new DlChartManager();
		model = new RunTrendModel();
		manager.setModel(model);
		manager.init();
		run_result_chart.setManager(manager);

		model.setOndlModelDrawTextCallback(new DlNewChartModel.OnDlModelDrawTextCallback() {

			@Override
			public void drawText(int[] strPoints) {
				// The labels are cleared on every draw, and new ones are written only once data
				// has arrived, so the axis has no labels before the first response.
				run_result_chart_verticalstring.cleartext();
				// 当心率返回成功时，绘制当前心率区间和数值
				if (lastMaxnum != -1) {
					huizhiwenzi(strPoints, run_result_chart_verticalstring);
				}
				run_result_chart_verticalstring.invalidate();
			}
		});
	}

	/**
	 * 在折线图左边两坐标轴上写字
	 * 
	 * @param strPoints
	 *            各文字所在的纵坐标
	 * @param run_result_chart_verticalstring
	 *            折线图纵坐标的文字控件
	 */
	private void huizhiwenzi(int[] strPoints,
			RunTrendVerticalString run_result_chart_verticalstring) {
		List<VerticalString.VerString> strs = new ArrayList<VerticalString.VerString>();
		// A free run labels the peak at strPoints[0] and 0 at strPoints[3]. If the peak is 0, only
		// the "0" label is written. Both branches index [3], so the callback must pass at least
		// four positions.
		if (Planid == 0) {// 自由跑
			if (lastMaxnum != 0) {
				VerticalString.VerString ver1 = new VerticalString.VerString();
				ver1.y = strPoints[0];
				ver1.str = "" + (int) lastMaxnum;
				strs.add(ver1);
				VerticalString.VerString ver3 = new VerticalString.VerString();
				ver3.y = strPoints[3];
				ver3.str = "0";
				strs.add(ver3);
			} else {
				VerticalString.VerString ver3 = new VerticalString.VerString();
				ver3.y = strPoints[3];
				ver3.str = "0";
				strs.add(ver3);
			}
		} else {// 计划跑，标出最大值、心率区间上下限和0
			// A plan run makes one entry per position and then fills the first four: axis maximum,
			// band upper bound, band lower bound, 0. For a 30-year-old on plan 1 this gives the
			// band labels 133 and 114. Any entries past index 3 keep no text.
			for (int i = 0; i < strPoints.length; i++) {
				VerticalString.VerString ver = new VerticalString.VerString();
				ver.y = strPoints[i];
				strs.add(ver);
			}
			strs.get(0).str = "" + (int) lastMaxnum;
			strs.get(1).str = plandRange[1] + "";
			strs.get(2).str = plandRange[0] + "";
			strs.get(3).str = "0";
		}
		run_result_chart_verticalstring.setTexts(strs);
	}

	@Override
	public void setContentview() {
		this.setContentView(R.layout.activity_run_trend);
	}

	@Override
	public void setListen() {
		btn_add_project.setOnClickListener(new View.OnClickListener() {// 添加计划

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RunTrendActivity.this,
								TrainingProgramActivity.class);
						startActivity(intent);
						RunTrendActivity.this.finish();
					}
				});
		img_result_back.setOnClickListener(new View.OnClickListener() {//返回

			@Override
			public void onClick(View v) {
				RunTrendActivity.this.finish();
			}
		});
	}

	@Override
	public void setDate() {

		Intent intent = getIntent();
		// 0 is the default for a missing extra, and it still becomes the non-empty string "0".
		runningId = String.valueOf(intent.getIntExtra("runId", 0));//获取上个界面传过来的跑步id
		Planid = intent.getIntExtra("noPlan", 0);//获取计划跑的id
		if (Planid == 0) {// 自由跑
			ll_no_plan.setVisibility(View.VISIBLE);
			ll_have_plan.setVisibility(View.GONE);
			img_isrech_tar.setVisibility(View.INVISIBLE);
			img_face.setVisibility(View.INVISIBLE);
		} else {// 计划跑
			// Each plan id picks a pair of fractions of 220 minus age. Any other non-zero id
			// leaves plandRange unassigned.
			switch (Planid) {
			case 1:
				//计划跑心率区间计算规则一
				plandRange = getPlandRange(0.6f, 0.7f);
				break;
			case 2:
				//计划跑心率区间计算规则二
				plandRange = getPlandRange(0.7f, 0.8f);
				break;
			case 3:
				//计划跑心率区间计算规则三
				plandRange = getPlandRange(0.8f, 0.9f);
				break;
			}
			ll_no_plan.setVisibility(View.GONE);
			ll_have_plan.setVisibility(View.VISIBLE);
			img_isrech_tar.setVisibility(View.VISIBLE);
			img_face.setVisibility(View.VISIBLE);
		}
		// Used later only to format the distance text after the request succeeds.
		distance = intent.getIntExtra("distance", 0);//设置跑步距离
	}

	/**
	 * 心率区间公式
	 * 
	 * @param lowRatio
	 *            公式参数一
	 * @param highRatio
	 *            公式参数二
	 */
	private Integer[] getPlandRange(float lowRatio, float highRatio) {
		// getAge returns text that is parsed here, so non-numeric text throws
		// NumberFormatException. Both bounds are truncated to int. Example: age 30 with 0.8/0.9
		// gives 190*0.8=152 and 190*0.9=171.
		int age = Integer.parseInt(SportInfoUtils.getAge(MyApplication.localuserDatamanager.getBirthDay()));
		int mayPlanx = (int) ((220 - age) * lowRatio);
		int mayPlany = (int) ((220 - age) * highRatio);
		return new Integer[] { mayPlanx, mayPlany };
	}

	@Override
	protected void onResume() {
		super.onResume();
		// runs on every resume, so returning to this screen fetches the run again, and upDataChart
		// clears the model first to avoid duplicate points.
		if (runningId != null && !runningId.equals("")) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("runningId", runningId);// 使用跑步id去请求网络获取该次跑步数据
			DCall call = new DCall(Globle.RunningReturn, map,
					new DCall.DCallListener() {

						@Override
						public void Success(String json) {
							Log.i("结果信息", json);
							RunResultInfo result = GosnparseBean.parse(json,
									RunResultInfo.class);
							if (result != null
									&& result.getResultcode().equals("1")) {
								List<RunResultInfo.ReturnMap.mapInfo> list = result.getReturnMap()
										.getHeartList();
								float[] speed = new float[list.size()];
								for (int i = 0; i < list.size(); i++) {
									speed[i] = list.get(i).getHeartspeed();
								}
								// settingChart reverses this list in place, so the response
								// object's heart list is reversed from this point on.
								settingChart(result.getReturnMap()
										.getHeartList());
								// 设置表格信息
								String exercise = SportInfoUtils
										.getMinitues(Integer.valueOf(result
												.getReturnMap().getRunningMap()
												.getExercise()));// 时间
								String heart = result.getReturnMap()
										.getRunningMap().getHeart();
								String practical = result.getReturnMap()
										.getRunningMap().getPractical();
								String tempo = result.getReturnMap()
										.getRunningMap().getTempo();
								tv_aver_rate.setText(heart);
								tv_aver_cal.setText(practical);
								tv_aver_speed.setText(tempo);
								// The text is the gainRange result with its last two characters
								// removed. gainRange is called twice, once for the text and once
								// for its length.
								tv_result_distance
										.setText(SportInfoUtils
												.gainRange(distance)
												.substring(
														0,
														SportInfoUtils
																.gainRange(
																		distance)
																.length() - 2));
								tv_result_time.setText(exercise);
								// "9" selects the free-run layout. Any other value shows target
								// and actual calories together with the reach icons.
								if (result.getReturnMap().getRunningMap()
										.getTrainingplan().equals("9")) {// 自由跑
									// 设置一些界面
									img_face.setVisibility(View.INVISIBLE);
									img_isrech_tar
											.setVisibility(View.INVISIBLE);
									tv_result_isreach.setText("本次跑步数据");
									tv_cruent_cal.setText(result.getReturnMap()
											.getRunningMap().getPractical());
								} else {
									img_face.setVisibility(View.VISIBLE);
									img_isrech_tar.setVisibility(View.VISIBLE);
									tv_tar_cal.setText(result.getReturnMap()
											.getRunningMap().getDissipation()
											+ "cal");
									tv_true_cal.setText(result.getReturnMap()
											.getRunningMap().getPractical()
											+ "cal");
									// "0" means the target was met and "1" means it was not. Any
									// other value leaves the icons and rl_get_tar unchanged.
									if (result.getReturnMap().getRunningMap()
											.getReach().equals("0")) {// 达标
										img_face.setImageResource(R.mipmap.pbjg_xiao_icon);
										img_isrech_tar
												.setImageResource(R.mipmap.pbjg_wancheng_icon);
										rl_get_tar.setVisibility(View.VISIBLE);
									} else if (result.getReturnMap()
											.getRunningMap().getReach()
											.equals("1")) {// 未达标
										img_face.setImageResource(R.mipmap.pbjg_wwc_icon);
										img_isrech_tar
												.setImageResource(R.mipmap.pbjg_wdc_icon);
										rl_get_tar.setVisibility(View.INVISIBLE);
									}
								}
							}
						}

						@Override
						public void Error(String error) {

						}

					});
			// Only the Success path updates the screen. The Error callback does nothing, so a
			// failed request leaves the views as they were.
			MyApplication.dlrequestUtil.add(call);
		}
	}

	@Override
	public void onGlobalLayout() {

	}

	public void settingChart(List<RunResultInfo.ReturnMap.mapInfo> heartList) {
		upDataChart(heartList);
	}

	/**
	 * 更新折线图
	 */
	protected void upDataChart(List<RunResultInfo.ReturnMap.mapInfo> list) {
		// 找出当前最大值，设置y轴显示的最大值
		lastMaxnum = 0;
		// 对数据进行颠倒
		Collections.reverse(list);
		// Finds the peak, starting from 0, so an empty list leaves lastMaxnum at 0 and the axis
		// labels then show only "0".
		for (int i = 0; i < list.size(); i++) {
			RunResultInfo.ReturnMap.mapInfo bean = list.get(i);
			float num = bean.getHeartspeed();
			if (num > lastMaxnum) {
				lastMaxnum = num;
			}
		}
		settingChartReg();
		// Clearing the points before re-adding them keeps each repeated fetch from stacking
		// duplicates.
		model.clearPoint();// 清空数据
		for (int i = 0; i < list.size(); i++) {
			// The x label is characters 11 to 15 of each date string, so every date must be at
			// least 16 characters long or substring throws.
			model.addPoint(list.get(i).getHeartspeed(), list.get(i).getDate()
					.substring(11, 16));
		}
		run_result_chart.guiling();
		// 当前所有的点 显示处于当前界面内的index
		model.setStartIndex(list.size() - 1);
		run_result_chart.invalidate();
	}

	/**
	 * 设置折线图y轴最大值和心率区间
	 */
	private void settingChartReg() {
		// 设置计划对应的范围
		// 计算y轴最大值
		if (Planid != 0) {
			// The larger of the band's upper bound and the peak is rounded up to a multiple of 10,
			// plus another 10, so the axis ends 11 to 20 above that value. Examples: 133+7+10=150,
			// 139+1+10=150, 160+10+10=180. A value of 0 gives 10.
			int realMax;
			if (plandRange[1] > lastMaxnum) {
				if (plandRange[1] == 0) {
					realMax = 10;
				} else {
					realMax = plandRange[1] + (10 - plandRange[1] % 10) + 10;
				}
			} else {
				if (lastMaxnum == 0) {
					realMax = 10;
				} else {
					realMax = (int) lastMaxnum + (10 - (int) lastMaxnum % 10) + 10;
				}
			}
			lastMaxnum = realMax;
		}
		// Free runs skip the rounding, so their axis maximum is the raw peak, and plandRange is
		// passed here still null.
		model.setMaxValueY(lastMaxnum);
		model.setXinlvRange(plandRange);
	}

}
