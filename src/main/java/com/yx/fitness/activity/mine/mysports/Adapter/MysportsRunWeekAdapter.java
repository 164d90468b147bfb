/*
 * Feeds a RecyclerView with one bar per weekday of a week's running data. setData records the
 * largest distance, fills in each day's date from the given date and returns the range text for
 * the header; binding then labels, scales and colours each bar. The list is expected in
 * Monday-first order with at most seven entries, since weekday labels come from a seven-entry
 * array by position.
 */
package com.yx.fitness.activity.mine.mysports.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.utils.DateUtils;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.utils.StringUtil;
import com.yx.fitness.javabean.mine.mysports.RunWeekBean;
import com.yx.fitness.util.DateFormatUtil;

import java.util.List;

/**
 * 跑步周柱状图：每天一根柱子，高度按当周最大跑步距离缩放；达标为蓝色，未达标为红色
 */
public class MysportsRunWeekAdapter extends RecyclerView.Adapter<MysportsRunWeekAdapter.Holder> {
	private Context context;
	private float itemMaxh;
	private float itemWidth;
	private List<RunWeekBean.CountWeekMapBean.RunningDateViewBean> data;
	private float itemDataMaxh = 0;
	/**
	 * Weekday labels indexed by adapter position, Monday at 0.
	 */
	private String[] riqiStr = new String[]{"周一","周二","周三","周四","周五","周六","周日"};

	public MysportsRunWeekAdapter(float width, float itemMaxh, Context context) {
		this.context = context;
		this.itemWidth = width;
		this.itemMaxh = itemMaxh;
	}

	public static class Holder extends RecyclerView.ViewHolder {
		public View item_tiaoxingtu;
		public View item_click;
		public TextView item_tiaoxing_num;
		public TextView item_mysports_week_week_tv;
		public TextView item_mysports_week_day_tv;
		public View item_histogram_width;

		public Holder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * 返回显示的日期范围 "开始～结束"
	 */
	public String setData(List<RunWeekBean.CountWeekMapBean.RunningDateViewBean> data, String now_date) {
		// Needs a non-empty list: fillingDate reads the first and last entries.
		this.data = data;
		itemDataMaxh = 0;
		for (int i = 0; i < data.size(); i++) {
			float h = data.get(i).getViewDistance();
			if (h > itemDataMaxh)
				itemDataMaxh = h;
		}
		notifyDataSetChanged();
		// The range is filled after notifyDataSetChanged, but binding happens in a later layout
		// pass, so rows still see the view times set here.
		return fillingDate(now_date);
	}

	private String fillingDate(String now_date) {
		// 周一为第一项，按now_date在本周的位置推算每一项的日期
		int dateIndex = DateFormatUtil.dayForWeek(now_date) - 1;
		// dateIndex is now_date's position in the list; with a value of 3 from dayForWeek,
		// dateIndex is 2, so entry 0 gets offset -2 and entry 6 gets +4.
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setViewTime(DateUtils.getDayOffDate(now_date, i - dateIndex));
		}
		// Each end date's dash-separated parts are joined by appendString with "/", and the two
		// ends are linked with "～".
		String start = DeUtils.appendString(data.get(0).getViewTime().split("-"), "/");
		String end = DeUtils.appendString(data.get(data.size() - 1).getViewTime().split("-"), "/");
		return start + "～" + end;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_my_sports_week, null);
		Holder holder = new Holder(v);
		holder.item_histogram_width = v.findViewById(R.id.item_histogram_width);
		holder.item_mysports_week_week_tv = (TextView) v.findViewById(R.id.item_mysports_week_week_tv);
		holder.item_click = v.findViewById(R.id.item_tphistogram_click);
		holder.item_tiaoxingtu = v.findViewById(R.id.item_tphistogram_tiaoxingtu);
		holder.item_tiaoxing_num = (TextView) v.findViewById(R.id.item_tphistogram_tiaoxing_num);
		holder.item_mysports_week_day_tv = (TextView) v.findViewById(R.id.item_mysports_week_day_tv);
		return holder;
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		RelativeLayout.LayoutParams hislp = (RelativeLayout.LayoutParams) holder.item_histogram_width.getLayoutParams();
		hislp.width = (int) itemWidth;

		// The day text comes from the view time set in fillingDate, so setData must run before
		// binding.
		String day = StringUtil.getYYYYMMDDDateDay(data.get(position).getViewTime());
		holder.item_mysports_week_day_tv.setText(day);
		holder.item_mysports_week_week_tv.setText(riqiStr[position]);
		float distance = data.get(position).getViewDistance();
		// 距离为米，柱子上显示公里，没有跑步的一天不显示数字
		if (distance != 0) {
			// Unlike the monthly chart, the value is shown on every non-zero bar, not only the
			// tallest.
			holder.item_tiaoxing_num.setText("" + ObjectUtil.baoliuFloat(distance / 1000));
		} else {
			holder.item_tiaoxing_num.setText("");
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.item_tiaoxingtu.getLayoutParams();
		// Height is distance over the week maximum times itemMaxh, so the longest day fills
		// itemMaxh exactly; with a zero maximum getScale yields 0 and every bar is flat.
		lp.height = (int) (getScale(distance, itemDataMaxh) * itemMaxh);
		holder.item_tiaoxingtu.setLayoutParams(lp);
		// "0" 为达到跑步目标：蓝色，其余红色
		if ("0".equals(data.get(position).getReach())) {
			holder.item_tiaoxingtu.setBackgroundColor(Color.parseColor("#68bde8"));
		} else {
			holder.item_tiaoxingtu.setBackgroundColor(Color.parseColor("#f88d8d"));
		}
		holder.item_click.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recyler_lowtotop_anim));
	}

	private float getScale(float f, float max) {
		return max != 0 ? f / max : 0;
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

}
