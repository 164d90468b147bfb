/*
 * Draws one week of walking data as bar columns, each labelled with a weekday and a day of the
 * month. setData stores the list, finds the largest walk count and refreshes the list. It then
 * gives each item a date counted from now_date and returns the week's first-to-last date range as
 * text. Binding scales each bar against the maximum and prints the count above every non-zero bar.
 */
package com.yx.fitness.activity.mine.mysports.Adapter;

import android.content.Context;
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
import com.yx.fitness.dlfitmanager.utils.StringUtil;
import com.yx.fitness.javabean.mine.mysports.WalkWeekBean;
import com.yx.fitness.util.DateFormatUtil;

import java.util.List;

public class MysportsWalkWeekAdapter extends RecyclerView.Adapter<MysportsWalkWeekAdapter.Holder> {
	private Context context;
	private float itemMaxh;
	private float itemWidth;
	private List<WalkWeekBean.MapBean.WeekListBean> data;
	private float itemDataMaxh = 0;
	/**
	 * These are weekday labels starting with Monday, indexed by position, so the list must hold at
	 * most seven items.
	 */
	private String[] riqiStr = new String[]{"周一","周二","周三","周四","周五","周六","周日"};
	
	public MysportsWalkWeekAdapter(float width, float itemMaxh, Context context) {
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
	 * The list must be non-null and non-empty, because fillingDate reads its first and last items.
	 */
	public String setData(List<WalkWeekBean.MapBean.WeekListBean> data, String now_date) {
		this.data = data;
		itemDataMaxh = 0;
		for (int i = 0; i < data.size(); i++) {
			float h = data.get(i).getWalkNum();
			if (h > itemDataMaxh)
				itemDataMaxh = h;
		}
		notifyDataSetChanged();
		return fillingDate(now_date);
	}
	
	private String fillingDate(String now_date){
		// dateIndex is the position of now_date within the week. Item i gets the date i -
		// dateIndex days away, so with dateIndex 2, item 0 is two days earlier and item 6 is four
		// days later.
		int dateIndex = DateFormatUtil.dayForWeek(now_date)-1;
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setTime(DateUtils.getDayOffDate(now_date, i-dateIndex));
		}
		// Each end date is split at '-' and rejoined through appendString with '/', and the two
		// ends are then joined with '～'.
		String start = DeUtils.appendString(data.get(0).getTime().split("-"), "/");
		String end = DeUtils.appendString(data.get(data.size()-1).getTime().split("-"), "/");
		return start+"～"+end;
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
		
		String day = data.get(position).getTime();
		// The day text comes from the date that fillingDate assigned to this item.
		day = StringUtil.getYYYYMMDDDateDay(day);
		holder.item_mysports_week_day_tv.setText(day);
		holder.item_mysports_week_week_tv.setText(riqiStr[position]);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.item_tiaoxingtu.getLayoutParams();
		float walknum = data.get(position).getWalkNum();
		// A zero count leaves the label blank, and its bar height also works out to zero.
		if(walknum!=0){
			holder.item_tiaoxing_num.setText("" + ((int) walknum));
		}else{
			holder.item_tiaoxing_num.setText("");
		}
		float scale = getScale(walknum, itemDataMaxh);
		lp.height = (int) (scale * itemMaxh);
		
		holder.item_tiaoxingtu.setLayoutParams(lp);
		holder.item_click.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recyler_lowtotop_anim));
	}
	
	private float getScale(float f, float max) {
		// Returns 0 when the maximum is 0 (an empty or all-zero week), so there is no division by
		// zero. Otherwise, for example, 4000 of 8000 gives 0.5.
		return max != 0 ? f / max : 0;
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}
	
}
