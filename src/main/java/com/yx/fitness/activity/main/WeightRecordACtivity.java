/*
 * Shows a weight-record screen with a record list, a curve chart built from ten fixed sample
 * values, a label that switches between a week and a month comparison, and a round button that
 * fans out two more buttons. initView looks up the views, attaches the list adapter and builds the
 * chart. setListen sends clicks from six views to onClick, so it needs the fields that initView
 * assigned. onClick opens or closes the fan-out using the shared isTurn and isShow flags:
 * trunAround rotates the round button and its listener sets the visibility of the two buttons,
 * while showImage slides them along the x axis.
 */
package com.yx.fitness.activity.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.BaseActivity;
import com.yx.fitness.activity.BindScaleActivity;
import com.yx.fitness.activity.mine.weightstatistics.DlNewWeightStatisticsWeekChartModel;
import com.yx.fitness.activity.mine.weightstatistics.WeightstatisticsActivity;
import com.yx.fitness.adapter.main.WeightRecordListAdapter;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.view.curvechart.DlChartManager;
import com.yx.fitness.dlfitmanager.view.curvechart.DlCusChart;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;
import com.yx.fitness.dlfitmanager.view.curvechart.pluginunit.VerticalString;
import com.yx.fitness.javabean.WeRecordList;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.MyListView;
import com.yx.fitness.view.ProjectBar;
import com.yx.fitness.view.help.RecordWeightDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重记录界面
 */
public class WeightRecordACtivity extends BaseActivity implements
		View.OnClickListener {
	// 打开记录体重的图标
	private ImageView img_weight_on;
	// 记录体重
	private ImageView img_weight_record;
	// 写体重
	private ImageView img_weight_write;
	// 时间条目
	private ProjectBar bar_weight_record;
	// 比上一周或者比上一月
	private TextView tv_compared;
	// 上周或者上月的变化
	private TextView tv_weight_change;
	// 当前体重
	private TextView tv_record_cruent_weight;
	// 切换前后比较时间段
	private ImageView img_click_toleft;
	private ImageView img_click_toright;
		/**
		 * True while the two buttons are folded, so the next tap on img_weight_on opens them.
		 * onClick always sets isShow to the opposite value, so in every state exactly one of the
		 * two flags is true.
		 */
		private boolean isTurn = true;
	private boolean isShow = false;
	/**
	 * Compared with null before the change text is written. While a value is null, the label reads
	 * 暂无变化.
	 */
	private String week, month;
	// 体重记录列表
	private MyListView lv_weight_record;
	private WeightRecordListAdapter recordListAdapter;
	// 体重记录集合
	private List<WeRecordList.weightRecord> record = new ArrayList<>();
	private RecordWeightDialog rwDialog;
	// 折线图
	private DlNewWeightStatisticsWeekChartModel model;
	/**
	 * Read from img_weight_record on every click rather than in initView, because an Android view
	 * reports zero width until it has been laid out. The record button slides by one width and the
	 * write button by two, so they land side by side.
	 */
	private float width;

	@Override
	public void initView() {
		tv_title.setText("体重记录");
		img_right.setImageResource(R.mipmap.pb_tj_but);
		img_weight_on = (ImageView) findViewById(R.id.img_weight_on);
		img_weight_record = (ImageView) findViewById(R.id.img_weight_record);
		img_weight_write = (ImageView) findViewById(R.id.img_weight_write);
		bar_weight_record = (ProjectBar) findViewById(R.id.bar_weight_record);
		tv_compared = (TextView) findViewById(R.id.tv_compared);
		tv_weight_change = (TextView) findViewById(R.id.tv_weight_change);
		tv_record_cruent_weight = (TextView) findViewById(R.id.tv_record_cruent_weight);
		img_click_toleft = (ImageView) findViewById(R.id.img_click_toleft);
		img_click_toright = (ImageView) findViewById(R.id.img_click_toright);
		lv_weight_record = (MyListView) findViewById(R.id.lv_weight_record);
		recordListAdapter = new WeightRecordListAdapter(record, this);
		lv_weight_record.setAdapter(recordListAdapter);
		initChart();//初始化折线图
		ToastUtil.tos(getApplication(), "测试数据");

		// Every row opens the same detail screen, and the Intent carries neither the position nor
		// the id.
		lv_weight_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(WeightRecordACtivity.this,
						WeightDetialInfoActivity.class);
				startActivity(intent);
			}
		});

	}
	private void initChart() {

		// Declared final because the draw-text callback below captures it and writes the axis
		// labels into it.
		final VerticalString vstr = (VerticalString) findViewById(R.id.ac_weight_record_vertical_string);
		vstr.setTextSizeScale(0.26f);
		DlCusChart chart = (DlCusChart) findViewById(R.id.ac_weight_record_chart);
		chart.setLocation(false);
		chart.setScroller(false);

		DlChartManager manager = new DlChartManager();
		model = new DlNewWeightStatisticsWeekChartModel();
		// The model passes the y pixel positions for the labels. Three labels are written to
		// strPoints[0] to [2], so the array must have at least three entries.
		model.setOndlModelDrawTextCallback(new DlNewChartModel.OnDlModelDrawTextCallback() {

			@Override
			public void drawText(int[] strPoints) {
				List<VerticalString.VerString> strs = new ArrayList<VerticalString.VerString>();
				VerticalString.VerString verstr = new VerticalString.VerString();
				verstr.str = "68kg";
				verstr.y = strPoints[0];
				VerticalString.VerString verstr2 = new VerticalString.VerString();
				verstr2.str = "66kg";
				verstr2.y = strPoints[1];

				VerticalString.VerString verstr3 = new VerticalString.VerString();
				verstr3.str = "67kg";
				verstr3.y = strPoints[2];

				strs.add(verstr);
				strs.add(verstr2);
				strs.add(verstr3);
				vstr.setTexts(strs);
			}
		});

		// Each sample goes in with the label i+"item" and the text ""+i. For example, index 3 adds
		// 600 with "3item" and "3".
		int[] samples = new int[] { 900, 300, 100, 600, 480, 790, 230, 15, 120, 500 };
		for (int i = 0; i < samples.length; i++) {
			model.addPoint(samples[i], i + "item", "" + i);
		}
		// All ten points are added before setModel and init, so the manager starts with the full
		// series.
		manager.setModel(model);
		manager.init();

		chart.setManager(manager);
	}

	@Override
	public void setContentview() {
		this.setContentView(R.layout.activity_weight_record);

	}

	@Override
	public void setListen() {

		bar_weight_record.setOnClickListener(this);
		img_weight_on.setOnClickListener(this);
		img_weight_record.setOnClickListener(this);
		img_weight_write.setOnClickListener(this);
		img_click_toleft.setOnClickListener(this);
		img_click_toright.setOnClickListener(this);

	}

	@Override
	public void setDate() {
		bar_weight_record.setDataLength(30, 7);
		tv_compared.setText("比上周");
		if (week == null)
			tv_weight_change.setText("暂无变化");

	}

	@Override
	public void onClick(View v) {
		// The width is taken on every click so the slide distance matches the current layout.
		width = img_weight_record.getWidth();
		switch (v.getId()) {
		case R.id.img_click_toleft:
			tv_compared.setText("比上周");
			if (week == null)
				tv_weight_change.setText("暂无变化");
			break;
		case R.id.img_click_toright:
			tv_compared.setText("比上月");
			if (month == null)
				tv_weight_change.setText("暂无变化");
			break;
		case R.id.img_weight_record:
			rwDialog = new RecordWeightDialog(this);
			// Gravity is set on the dialog window before show so the dialog opens at the bottom of
			// the screen.
			rwDialog.getWindow().setGravity(Gravity.BOTTOM);
			rwDialog.show();
			break;
		case R.id.img_weight_on:
			// Opening rotates 0→45° and slides the buttons from their offset back to translation
			// 0, their laid-out place. With a width of 120px, the record button moves 120→0 and
			// the write button 240→0, each over 500 ms. Closing runs the same steps in reverse.
			if (isTurn) {
				trunAround(img_weight_on, 0, 45);
				showImage(img_weight_record, width, 0, 500);
				showImage(img_weight_write, 2 * width, 0, 500);
				isTurn = false;
				isShow = true;
			} else {
				trunAround(img_weight_on, 45, 0);
				showImage(img_weight_record, 0, width, 500);
				showImage(img_weight_write, 0, 2 * width, 500);
				isTurn = true;
				isShow = false;
			}
			break;
		case R.id.img_weight_write:
			// The write button opens BindScaleActivity instead of the record dialog.
			Intent intent = new Intent(this, BindScaleActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	// 旋转图片
	private void trunAround(final View view, float start, float end) {
		// The rotation length is fixed at 500 ms below, which matches the 500 passed to showImage,
		// so the spin and the slides finish together.
		final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float offset = (float) animation.getAnimatedValue();
				view.setRotation(offset);
			}
		});
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				// The flags are always opposite, so isTurn || isShow is true and both buttons
				// become visible as any rotation starts. This lets the closing slide stay visible.
				if (isTurn || isShow) {
					img_weight_record.setVisibility(View.VISIBLE);
					img_weight_write.setVisibility(View.VISIBLE);
				} else {
					img_weight_record.setVisibility(View.INVISIBLE);
					img_weight_write.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// When the animation ends, visibility follows isShow: the buttons stay after
				// opening and are hidden after closing.
				if (isShow) {
					img_weight_record.setVisibility(View.VISIBLE);
					img_weight_write.setVisibility(View.VISIBLE);
				} else {
					img_weight_record.setVisibility(View.INVISIBLE);
					img_weight_write.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		animator.setDuration(500);
		animator.start();
	}

	// 平移图片
	private void showImage(final View view, float start, float end, long time) {
		// The animated value sets translationX, an offset from the view's laid-out position, so an
		// end value of 0 returns the view to its layout place.
		final ValueAnimator animator = ValueAnimator.ofFloat(start, end);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float offset = (float) animation.getAnimatedValue();
				view.setTranslationX(offset);
			}
		});
		animator.setDuration(time);
		animator.start();
	}

	@Override
	public void rightClick(View v) {
		// 点击跳转到体重统计界面
		Intent it = new Intent(this, WeightstatisticsActivity.class);
		startActivity(it);
		DeUtils.ac_slid_open(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
