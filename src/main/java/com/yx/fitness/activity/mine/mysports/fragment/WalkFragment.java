/*
 * Shows walking statistics in a fragment that switches between a week view and a month view.
 * onCreateView inflates the layout and wires every view. A week helper and a month helper each get
 * their own list, loading view and period label, but they share the same detail TextViews. Neither
 * adapter can be built until the week list has a nonzero measured size, so a layout listener
 * builds both adapters once and then starts the week request. now_select sends the arrow buttons
 * and the heart-rate button to the matching helper, and the protected getters can be overridden to
 * supply a different layout, helpers or adapters.
 */
package com.yx.fitness.activity.mine.mysports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.mine.heartrate.WalkHeartraMonthActivity;
import com.yx.fitness.activity.mine.heartrate.WalkHeartraWeekActivity;
import com.yx.fitness.activity.mine.mysports.Adapter.MysportsWalkMonthAdapter;
import com.yx.fitness.activity.mine.mysports.Adapter.MysportsWalkWeekAdapter;
import com.yx.fitness.activity.mine.mysports.sportshelper.SportsHelper;
import com.yx.fitness.activity.mine.mysports.sportshelper.SportsWalkMonthHelper;
import com.yx.fitness.activity.mine.mysports.sportshelper.SportsWalkWeekHelper;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.view.LoadingView;

public class WalkFragment extends Fragment implements View.OnClickListener {
	protected View ac_my_sports_heartramonth_btn;
	protected TextView zongbushu;
	protected TextView buxingsudu;
	protected TextView buxingxiaohao;
	protected TextView buxingshijian;
	protected TextView pingjunxinlv;
	/**
	 * Guards the global layout callback so the adapters and the first week request are built only
	 * once. The listener is never removed and fires on every layout pass.
	 */
	private boolean isInitComplte = false;
	/**
	 * Measured width and height of the week list in pixels. They stay zero until a layout pass
	 * reports a nonzero height, and both adapters size their items from them.
	 */
	protected float w;
	protected float h;
	protected TextView frag_my_sports_xinlv_content_tv;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated root must exist before initView, since every findViewById call runs against
		// it.
		View v = getsportsView(inflater);
		initView(v);
		return v;
	}

	protected View getsportsView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activity_my_soports_frangment, null);
	}

	private void initView(View v) {
		// Order matters here. The detail, unit, top-time and loading views must be found before
		// initRecView, because it builds the helpers and hands them these fields, which would
		// otherwise still be null.
		initDetailView(v);
		initDanwei(v);
		initTopTime(v);
		initLoadView(v);
		initRecView(v);
		initSwithcBtn(v);
		initBottomBtn(v);
		this.ac_my_sports_heartramonth_btn = v.findViewById(R.id.ac_my_sports_heartramonth_btn);
		this.ac_my_sports_heartramonth_btn.setOnClickListener(this);
	}

	protected void initDanwei(View v) {
		this.ac_my_sports_rijunlicheng_tv_danwei = (TextView) v.findViewById(R.id.ac_my_sports_rijunlicheng_tv_danwei);
		this.ac_my_sports_buxingxiaohao_tv_danwei = (TextView) v.findViewById(R.id.ac_my_sports_buxingxiaohao_tv_danwei);
		this.ac_my_sports_buxingshijian_tv_danwei = (TextView) v.findViewById(R.id.ac_my_sports_buxingshijian_tv_danwei);
		this.ac_my_sports_buxingshijian_fen_tv = (TextView) v.findViewById(R.id.ac_my_sports_buxingshijian_fen_tv);
		this.ac_my_sports_buxingshijian_fen_tv_danwei = (TextView) v.findViewById(R.id.ac_my_sports_buxingshijian_fen_tv_danwei);
	}

	private void initTopTime(View v) {
		this.frag_my_soports_week_top_time = (TextView) v.findViewById(R.id.frag_my_soports_week_top_time);
		this.frag_my_soports_month_top_time = (TextView) v.findViewById(R.id.frag_my_soports_month_top_time);
		// Month views start hidden because now_select starts at 0, the week view.
		this.frag_my_soports_month_top_time.setVisibility(View.GONE);
	}

	private void initLoadView(View v) {
		this.ac_my_sports_week_center_loading = (LoadingView) v.findViewById(R.id.ac_my_sports_week_center_loading);
		this.ac_my_sports_month_center_loading = (LoadingView) v.findViewById(R.id.ac_my_sports_month_center_loading);
	}

	private void initRecView(View v) {
		this.ac_my_sports_week_center_view = v.findViewById(R.id.ac_my_sports_week_center_view);
		this.ac_my_sports_month_center_view = v.findViewById(R.id.ac_my_sports_month_center_view);
		this.ac_my_sports_month_center_view.setVisibility(View.GONE);
		this.ac_my_sports_week_rec = (RecyclerView) v.findViewById(R.id.ac_my_sports_week_rec);
		this.ac_my_sports_week_rec.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Build the adapters once the list has been measured
				if (isInitComplte == false) {
					// Early layout passes can report a height of zero. Skipping them leaves
					// isInitComplte false, so a later pass tries again.
					h = ac_my_sports_week_rec.getMeasuredHeight();
					if (h != 0) {
						h = ac_my_sports_week_rec.getMeasuredHeight();
						w = ac_my_sports_week_rec.getMeasuredWidth();
						// initAdapter needs both helpers. They are assigned later in initRecView,
						// but still before any layout pass can invoke this callback.
						initAdapter();
						// Only week data is requested up front. Month data waits until selectMonth
						// first runs.
						weekHelper.initReques();
						isInitComplte = true;
					}
				}
			}
		});
		this.ac_my_sports_month_rec = (RecyclerView) v.findViewById(R.id.ac_my_sports_month_rec);
		// The helpers are created only after the lists and loading views above are found, since
		// getweekHelper and getmonthHelper pass those fields in.
		this.weekHelper = getweekHelper();
		this.monthHelper = getmonthHelper();
	}

	protected SportsHelper getweekHelper() {
		SportsWalkWeekHelper helper = new SportsWalkWeekHelper(getActivity(), ac_my_sports_week_rec);
		// Both helpers receive the same five detail TextViews, so whichever helper last called
		// upDetailView decides what they show.
		helper.setDetailView(ac_my_sports_week_rec, ac_my_sports_week_center_loading, frag_my_soports_week_top_time, zongbushu, buxingsudu, buxingxiaohao, buxingshijian, pingjunxinlv);
		helper.setDanwei(ac_my_sports_rijunlicheng_tv_danwei, ac_my_sports_buxingxiaohao_tv_danwei, ac_my_sports_buxingshijian_tv_danwei, ac_my_sports_buxingshijian_fen_tv, ac_my_sports_buxingshijian_fen_tv_danwei);
		helper.init();
		return helper;
	}

	protected SportsHelper getmonthHelper() {
		SportsWalkMonthHelper helper = new SportsWalkMonthHelper(getActivity(), ac_my_sports_month_rec);
		helper.setDetailView(ac_my_sports_month_rec, ac_my_sports_month_center_loading, frag_my_soports_month_top_time, zongbushu, buxingsudu, buxingxiaohao, buxingshijian, pingjunxinlv);
		helper.setDanwei(ac_my_sports_rijunlicheng_tv_danwei, ac_my_sports_buxingxiaohao_tv_danwei, ac_my_sports_buxingshijian_tv_danwei, ac_my_sports_buxingshijian_fen_tv, ac_my_sports_buxingshijian_fen_tv_danwei);
		helper.init();
		return helper;
	}

	private void initSwithcBtn(View v) {
		this.left_switch_btn = v.findViewById(R.id.left_switch_btn);
		this.right_switch_btn = v.findViewById(R.id.right_switch_btn);
		this.left_switch_btn.setOnClickListener(this);
		this.right_switch_btn.setOnClickListener(this);
	}

	private void initBottomBtn(View v) {
		this.ac_my_sports_week_btn = (ImageView) v.findViewById(R.id.ac_my_sports_week_btn);
		this.ac_my_sports_month_btn = (ImageView) v.findViewById(R.id.ac_my_sports_month_btn);
		this.ac_my_sports_week_btn.setOnClickListener(this);
		this.ac_my_sports_month_btn.setOnClickListener(this);
		// The starting images mark week as selected, which matches now_select = 0.
		this.ac_my_sports_week_btn.setImageResource(R.mipmap.week_btn_iv_click);
		this.ac_my_sports_month_btn.setImageResource(R.mipmap.month_btn_iv);
	}

	protected void initDetailView(View v) {
		this.zongbushu = (TextView) v.findViewById(R.id.ac_my_sports_zongbushu_tv);
		this.buxingsudu = (TextView) v.findViewById(R.id.ac_my_sports_buxingsudu_tv);
		this.buxingxiaohao = (TextView) v.findViewById(R.id.ac_my_sports_buxingxiaohao_tv);
		this.buxingshijian = (TextView) v.findViewById(R.id.ac_my_sports_buxingshijian_tv);
		this.pingjunxinlv = (TextView) v.findViewById(R.id.ac_my_sports_pingjunxinlv_tv);
		this.frag_my_sports_xinlv_content_tv = (TextView) v.findViewById(R.id.frag_my_sports_xinlv_content_tv);
	}

	private void initAdapter() {
		this.weekHelper.initAdapter(getweekAdapter());
		this.monthHelper.initAdapter(getMonthAdapter());
	}

	protected RecyclerView.Adapter getweekAdapter() {
		// The week adapter gets one seventh of the width per column and 63.2% of the height. For
		// example, w = 700 and h = 500 give 100 px by 316 px, and the month adapter below gives
		// about 22.6 px per column for the same width.
		return new MysportsWalkWeekAdapter(w / 7f, h * 0.79f * 0.8f, getActivity());
	}

	protected RecyclerView.Adapter getMonthAdapter() {
		return new MysportsWalkMonthAdapter(w / 31f, h * 0.79f * 0.8f, getActivity());
	}

	protected SportsHelper weekHelper;
	protected SportsHelper monthHelper;

	protected TextView frag_my_soports_week_top_time;
	protected TextView frag_my_soports_month_top_time;
	protected TextView ac_my_sports_rijunlicheng_tv_danwei;
	protected TextView ac_my_sports_buxingxiaohao_tv_danwei;
	protected TextView ac_my_sports_buxingshijian_tv_danwei;
	protected TextView ac_my_sports_buxingshijian_fen_tv;
	protected TextView ac_my_sports_buxingshijian_fen_tv_danwei;
	protected LoadingView ac_my_sports_week_center_loading;
	protected LoadingView ac_my_sports_month_center_loading;
	protected ImageView ac_my_sports_week_btn;
	protected ImageView ac_my_sports_month_btn;
	protected RecyclerView ac_my_sports_week_rec;
	protected RecyclerView ac_my_sports_month_rec;
	protected View ac_my_sports_week_center_view;
	protected View ac_my_sports_month_center_view;
	private View left_switch_btn;
	private View right_switch_btn;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_switch_btn:
				// The left arrow calls load and the right arrow calls back on whichever helper
				// matches now_select. Any value other than 0 or 1 does nothing.
				switch (now_select) {
					case 0:
						weekHelper.load();
						break;
					case 1:
						monthHelper.load();
						break;
				}
				break;
			case R.id.right_switch_btn:
				switch (now_select) {
					case 0:
						weekHelper.back();
						break;
					case 1:
						monthHelper.back();
						break;
				}
				break;
			case R.id.ac_my_sports_heartramonth_btn:
				gotoHeartra();
				break;
			case R.id.ac_my_sports_week_btn:
				// Tapping the tab that is already selected is ignored, so the views are not reset
				// and no request is repeated.
				if (now_select != 0)
					selectWeek();
				break;
			case R.id.ac_my_sports_month_btn:
				if (now_select != 1)
					selectMonth();
				break;
		}
	}

	protected void selectMonth() {
		// A request starts only when the helper reports that its initial request has not finished.
		// This means the first switch to month triggers the load.
		if (this.monthHelper.isInitRequestFinish() == false)
			this.monthHelper.initReques();
		// The shared detail TextViews still hold whatever the other helper last wrote, so they are
		// refilled from this helper.
		this.monthHelper.upDetailView();
		this.frag_my_soports_week_top_time.setVisibility(View.GONE);
		this.frag_my_soports_month_top_time.setVisibility(View.VISIBLE);
		this.ac_my_sports_week_center_view.setVisibility(View.GONE);
		this.ac_my_sports_month_center_view.setVisibility(View.VISIBLE);
		this.ac_my_sports_week_btn.setImageResource(R.mipmap.week_btn_iv);
		this.ac_my_sports_month_btn.setImageResource(R.mipmap.month_btn_iv_click);
		// Switches the heart-rate caption to its month wording.
		this.frag_my_sports_xinlv_content_tv.setText("本月平均心率");
		// now_select changes only after the views are updated, and later clicks depend on it.
		now_select = 1;
	}

	protected void selectWeek() {
		if (this.weekHelper.isInitRequestFinish() == false)
			this.weekHelper.initReques();
		this.weekHelper.upDetailView();
		this.frag_my_soports_week_top_time.setVisibility(View.VISIBLE);
		this.frag_my_soports_month_top_time.setVisibility(View.GONE);
		this.ac_my_sports_week_center_view.setVisibility(View.VISIBLE);
		this.ac_my_sports_month_center_view.setVisibility(View.GONE);
		this.ac_my_sports_week_btn.setImageResource(R.mipmap.week_btn_iv_click);
		this.ac_my_sports_month_btn.setImageResource(R.mipmap.month_btn_iv);
		// Switches the heart-rate caption to its week wording.
		this.frag_my_sports_xinlv_content_tv.setText("本周平均心率");
		now_select = 0;
	}

	protected void gotoHeartra() {
		Intent it = null;
		// The target screen and the "date" extra follow now_select, so the heart-rate screen
		// receives the date held by the helper for the view being shown. If now_select is neither
		// 0 nor 1, nothing starts.
		if (now_select == 0) {
			it = new Intent(getActivity(), WalkHeartraWeekActivity.class);
			it.putExtra("date", weekHelper.getNow_date());
			startActivity(it);
			DeUtils.ac_slid_open(getActivity());
		} else if (now_select == 1) {
			it = new Intent(getActivity(), WalkHeartraMonthActivity.class);
			it.putExtra("date", monthHelper.getNow_date());
			startActivity(it);
			DeUtils.ac_slid_open(getActivity());
		}
	}

	// 0 = week view, 1 = month view
	protected int now_select = 0;
}
