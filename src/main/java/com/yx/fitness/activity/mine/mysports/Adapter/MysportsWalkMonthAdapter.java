/*
 * Draws one month of walking data as a row of bar columns, one column per item. setData must be
 * called first: it stores the list, finds the largest walk count and its position, and refreshes
 * the list. Binding then scales each bar against that maximum. It shows a count only above the
 * tallest bar and labels only selected day numbers under the columns.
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
import com.yx.fitness.javabean.mine.mysports.WalkMonthBean;
import com.yx.fitness.util.ScreenUtils;

import java.util.List;

public class MysportsWalkMonthAdapter extends RecyclerView.Adapter<MysportsWalkMonthAdapter.Holder> {
	private Context context;
	private float itemMaxh;
	private float itemWidth;
	private List<WalkMonthBean.MapBean.WeekViewBean> data;
	/**
	 * These hold the largest walk count in the current list and the position of that count. The
	 * index stays -1 when no count is above zero, so in that case no bar shows a number.
	 */
	private float itemDataMaxh = 0;
	private int itemDateMaxIndex = 0;
	private int srceenWidth;
	
	public MysportsWalkMonthAdapter(float width, float itemMaxh, Context context) {
		this.context = context;
		this.itemWidth = width;
		this.itemMaxh = itemMaxh;
		srceenWidth = ScreenUtils.getScreenWidth(context);
	}
	
	public static class Holder extends RecyclerView.ViewHolder {
		public View item_tiaoxingtu;
		public View item_click;
		public TextView item_tiaoxing_num;
		public TextView item_mysports_week_month_num_tv;
		public View item_histogram_width;

		public Holder(View itemView) {
			super(itemView);
		}
	}
	
	public void setData(List<WalkMonthBean.MapBean.WeekViewBean> data) {
		this.data = data;
		itemDataMaxh = 0;
		// The strict comparison keeps the first of equal maxima: counts 3, 7, 7, 2 give index 1
		// and maximum 7. The list must be non-null.
		itemDateMaxIndex=-1;
		for (int i = 0; i < data.size(); i++) {
			float h = data.get(i).getWalkNum();
			if (h > itemDataMaxh){
				itemDateMaxIndex = i;
				itemDataMaxh = h;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_my_sports_month, null);
		Holder holder = new Holder(v);
		holder.item_histogram_width = v.findViewById(R.id.item_histogram_width);
		holder.item_mysports_week_month_num_tv = (TextView) v.findViewById(R.id.item_mysports_week_month_num_tv);
		holder.item_click = v.findViewById(R.id.item_tphistogram_click);
		holder.item_tiaoxingtu = v.findViewById(R.id.item_tphistogram_tiaoxingtu);
		holder.item_tiaoxing_num = (TextView) v.findViewById(R.id.item_tphistogram_tiaoxing_num);
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.item_tiaoxing_num.getLayoutParams();
		// Negative margins of a full screen width on both sides let the label grow past the narrow
		// column instead of being squeezed to the column's width.
		lp.setMargins(-this.srceenWidth, 0, -this.srceenWidth, 0);
		holder.item_tiaoxing_num.setLayoutParams(lp);
		
		lp = (RelativeLayout.LayoutParams) holder.item_mysports_week_month_num_tv.getLayoutParams();
		lp.setMargins(-this.srceenWidth, 0, -this.srceenWidth, 0);
		holder.item_mysports_week_month_num_tv.setLayoutParams(lp);

		return holder;
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		RelativeLayout.LayoutParams hislp = (RelativeLayout.LayoutParams) holder.item_histogram_width.getLayoutParams();
		hislp.width = (int) itemWidth;

		// Day numbers appear at position 0, at each position whose day number is a multiple of
		// seven (position 6 shows 7, position 13 shows 14) and on the last item. A 30-item list
		// therefore ends with 30.
		if ((position + 1) % 7 != 0 && position != 0){
			if(getItemCount()-1 == position){//如果是最后一个
				holder.item_mysports_week_month_num_tv.setText(""+(position+1));
			}else {
				holder.item_mysports_week_month_num_tv.setText("");
			}
		}else {
			if(position!=29){
				holder.item_mysports_week_month_num_tv.setText(""+(position+1));
			}else {
				holder.item_mysports_week_month_num_tv.setText("");
			}
		}

		float numf = data.get(position).getWalkNum();
		if(itemDateMaxIndex==position){
			holder.item_tiaoxing_num.setText("" + ((int) data.get(position).getWalkNum()));
		}else{
			holder.item_tiaoxing_num.setText("");
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.item_tiaoxingtu.getLayoutParams();
		// Bar height is proportional to the maximum: 3500 steps against a 7000 maximum with
		// itemMaxh 200 gives a height of 100.
		float scale = getScale(numf, itemDataMaxh);
		lp.height = (int) (scale * itemMaxh);
		holder.item_tiaoxingtu.setLayoutParams(lp);
		holder.item_click.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recyler_lowtotop_anim));
	}
	
	private float getScale(float f, float max) {
		// A zero maximum, as for an empty or all-zero list, yields scale 0 instead of dividing by
		// zero.
		return max != 0 ? f / max : 0;
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}
}
