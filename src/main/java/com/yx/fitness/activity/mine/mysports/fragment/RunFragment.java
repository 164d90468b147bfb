/*
 * Reuses the walking screen's structure for running. It supplies its own layout, adds views for a
 * training-plan section, and provides run-specific week and month helpers and bar adapters. Each
 * helper receives the detail, unit and plan views before its init() is called. Switching between
 * week and month starts that period's request only until it has finished. It then updates the
 * details, swaps which header and center view are visible, and records the choice in now_select.
 * gotoHeartra reads now_select to open the matching heart-rate screen.
 */
package com.yx.fitness.activity.mine.mysports.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.main.TrainingProgramActivity;
import com.yx.fitness.activity.mine.heartrate.RunHeartraMonthActivity;
import com.yx.fitness.activity.mine.heartrate.RunHeartraWeekActivity;
import com.yx.fitness.activity.mine.mysports.Adapter.MysportsRunMonthAdapter;
import com.yx.fitness.activity.mine.mysports.Adapter.MysportsRunWeekAdapter;
import com.yx.fitness.activity.mine.mysports.sportshelper.SportsHelper;
import com.yx.fitness.activity.mine.mysports.sportshelper.SportsRunMonthHelper;
import com.yx.fitness.activity.mine.mysports.sportshelper.SportsRunWeekHelper;
import com.yx.fitness.dlfitmanager.utils.DeUtils;

public class RunFragment extends WalkFragment {
	private TextView ac_my_sports_paobucishu_tv;
	private TextView ac_my_sports_dabiaocishu_tv;
	private View ac_my_sports_dabiaocishu_percent_view;
	private TextView ac_my_sports_run_jiarujihua_btn;
	
	@Override
	protected View getsportsView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.activity_my_soports_frangment_run, null);
	}

	@Override
	protected void initDetailView(View v) {
		// The parent's views are set up first. The plan views found next in the same root are the
		// ones both helper factories pass on, so those fields are null until this has run.
		super.initDetailView(v);
		initJiHuaView(v);
	}

	private void initJiHuaView(View v) {
		ac_my_sports_paobucishu_tv = (TextView) v.findViewById(R.id.ac_my_sports_paobucishu_tv);
		ac_my_sports_dabiaocishu_tv = (TextView) v.findViewById(R.id.ac_my_sports_dabiaocishu_tv);
		ac_my_sports_dabiaocishu_percent_view = v.findViewById(R.id.ac_my_sports_dabiaocishu_percent_view);
		ac_my_sports_run_jiarujihua_btn = (TextView) v.findViewById(R.id.ac_my_sports_run_jiarujihua_btn);
		
		ac_my_sports_run_jiarujihua_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), TrainingProgramActivity.class);
				// Opens the training-plan screen with the extra "update" set to 0.
				it.putExtra("update", 0);
				startActivity(it);
			}
		});
	}

	@Override
	protected void initDanwei(View v) {
		super.initDanwei(v);
	}

	@Override
	protected SportsHelper getweekHelper() {
		SportsRunWeekHelper helper = new SportsRunWeekHelper(getActivity(), ac_my_sports_week_rec);
		// Both helpers get the same summary and unit views. Only the list, the loading view and
		// the header time differ between week and month.
		helper.setDetailView(    ac_my_sports_week_rec,ac_my_sports_week_center_loading,frag_my_soports_week_top_time, zongbushu,buxingsudu,buxingxiaohao,buxingshijian,pingjunxinlv );
		helper.setDanwei(ac_my_sports_rijunlicheng_tv_danwei,ac_my_sports_buxingxiaohao_tv_danwei,ac_my_sports_buxingshijian_tv_danwei, ac_my_sports_buxingshijian_fen_tv, ac_my_sports_buxingshijian_fen_tv_danwei);
		helper.setYunDongJihua(ac_my_sports_paobucishu_tv,ac_my_sports_dabiaocishu_tv,ac_my_sports_dabiaocishu_percent_view, ac_my_sports_run_jiarujihua_btn);
		// init() is called only after all views have been handed to the helper.
		helper.init();
		return helper;
	}
	
	@Override
	protected SportsHelper getmonthHelper() {
		SportsRunMonthHelper helper = new SportsRunMonthHelper(getActivity(), ac_my_sports_month_rec);
		helper.setDetailView(    ac_my_sports_month_rec,ac_my_sports_month_center_loading,frag_my_soports_month_top_time, zongbushu,buxingsudu,buxingxiaohao,buxingshijian,pingjunxinlv );
		helper.setDanwei(ac_my_sports_rijunlicheng_tv_danwei,ac_my_sports_buxingxiaohao_tv_danwei,ac_my_sports_buxingshijian_tv_danwei, ac_my_sports_buxingshijian_fen_tv, ac_my_sports_buxingshijian_fen_tv_danwei);
		helper.setYunDongJihua(ac_my_sports_paobucishu_tv,ac_my_sports_dabiaocishu_tv,ac_my_sports_dabiaocishu_percent_view, ac_my_sports_run_jiarujihua_btn);
		helper.init();
		return helper;
	}
	
	@Override
	protected RecyclerView.Adapter getweekAdapter() {
		// Seven columns share the width w. The bar's maximum height is 0.74 × 0.8 = 0.592 of h,
		// for example 592 when h is 1000.
		return new MysportsRunWeekAdapter(w/7f, h*0.74f*0.8f, getActivity());
	}

	@Override
	protected RecyclerView.Adapter getMonthAdapter() {
		// The month adapter divides w into 31 columns, and its bar height limit matches the week
		// view's.
		return new MysportsRunMonthAdapter(w/31f, h*0.74f*0.8f, getActivity());
	}
	
	/**
	 * 进入心率界面
	 */
	@Override
	protected void gotoHeartra(){
		// A value of 0 means week and 1 means month, as set by selectWeek and selectMonth; any
		// other value opens nothing.
		if(now_select == 0){
			Intent it = new Intent(getActivity(),RunHeartraWeekActivity.class);
			it.putExtra("date", weekHelper.getNow_date());
			startActivity(it);
			DeUtils.ac_slid_open(getActivity());
		}else if(now_select == 1){
			Intent it = new Intent(getActivity(),RunHeartraMonthActivity.class);
			it.putExtra("date", monthHelper.getNow_date());
			startActivity(it);
			DeUtils.ac_slid_open(getActivity());
		}
	}
	
	@Override
	protected void selectWeek() {
		// The initial request is sent only while it has not yet finished, but the detail view is
		// refreshed on every selection.
		if (!weekHelper.isInitRequestFinish()) {
			weekHelper.initReques();
		}
		weekHelper.upDetailView();
		frag_my_soports_week_top_time.setVisibility(View.VISIBLE);
		frag_my_soports_month_top_time.setVisibility(View.GONE);
		ac_my_sports_week_center_view.setVisibility(View.VISIBLE);
		ac_my_sports_month_center_view.setVisibility(View.GONE);
		ac_my_sports_week_btn.setImageResource(R.mipmap.week_btn_iv_click);
		ac_my_sports_month_btn.setImageResource(R.mipmap.month_btn_iv);
		now_select = 0;
	}

	
	@Override
	protected void selectMonth() {
		if (!monthHelper.isInitRequestFinish()) {
			monthHelper.initReques();
		}
		monthHelper.upDetailView();
		frag_my_soports_week_top_time.setVisibility(View.GONE);
		frag_my_soports_month_top_time.setVisibility(View.VISIBLE);
		ac_my_sports_week_center_view.setVisibility(View.GONE);
		ac_my_sports_month_center_view.setVisibility(View.VISIBLE);
		ac_my_sports_week_btn.setImageResource(R.mipmap.week_btn_iv);
		ac_my_sports_month_btn.setImageResource(R.mipmap.month_btn_iv_click);
		now_select = 1;
	}
	
}
