/*
 * Feeds a RecyclerView with one bar per day of a month's running data. setData finds the largest
 * distance and its index. Each bind then scales a bar's height against that maximum, labels only
 * the tallest bar, and shows day numbers at fixed steps. setData must run before binding, since
 * both the data and the maximum come from it.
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
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.javabean.mine.mysports.RunMonthBean;
import com.yx.fitness.util.ScreenUtils;

import java.util.List;

/**
 * 跑步月柱状图：每天一根柱子，高度按当月最大跑步距离缩放，只有最高的柱子显示数值
 */
public class MysportsRunMonthAdapter extends RecyclerView.Adapter<MysportsRunMonthAdapter.Holder> {
	private Context context;
	private float itemMaxh;
	private float itemWidth;
	private List<RunMonthBean.CountWeekMapBean.RunningDateListBean> data;
	private float itemDataMaxh = 0;
	/**
	 * Index of the first day holding the maximum; stays -1 when every distance is 0 or the list is
	 * empty, so no bar gets a number.
	 */
	private int itemDateMaxIndex = -1;
	private int srceenWidth;

	public MysportsRunMonthAdapter(float width, float itemMaxh, Context context) {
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

	public void setData(List<RunMonthBean.CountWeekMapBean.RunningDateListBean> data) {
		this.data = data;
		itemDataMaxh = 0;
		itemDateMaxIndex = -1;
		for (int i = 0; i < data.size(); i++) {
			float h = data.get(i).getDistance();
			// The strict comparison keeps the earliest day when several share the maximum.
			if (h > itemDataMaxh) {
				itemDateMaxIndex = i;
				itemDataMaxh = h;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so the item root's layout params from the XML are not
		// applied.
		View v = LayoutInflater.from(context).inflate(R.layout.item_my_sports_month, null);
		Holder holder = new Holder(v);
		holder.item_histogram_width = v.findViewById(R.id.item_histogram_width);
		holder.item_mysports_week_month_num_tv = (TextView) v.findViewById(R.id.item_mysports_week_month_num_tv);
		holder.item_click = v.findViewById(R.id.item_tphistogram_click);
		holder.item_tiaoxingtu = v.findViewById(R.id.item_tphistogram_tiaoxingtu);
		holder.item_tiaoxing_num = (TextView) v.findViewById(R.id.item_tphistogram_tiaoxing_num);

		// 文字比柱子宽，左右负边距让数字不被截断
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.item_tiaoxing_num.getLayoutParams();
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

		// 第1天、每7天和最后一天显示日期
		if (position == 0 || (position + 1) % 7 == 0 || position == getItemCount() - 1) {
			// Positions 0, 6, 13, 20, 27 and the last get labels: for 30 days that shows 1, 7, 14,
			// 21, 28 and 30.
			holder.item_mysports_week_month_num_tv.setText("" + (position + 1));
		} else {
			holder.item_mysports_week_month_num_tv.setText("");
		}

		float distance = data.get(position).getDistance();
		// 只有最大值显示数字，距离为米，显示公里
		if (itemDateMaxIndex == position) {
			holder.item_tiaoxing_num.setText("" + ObjectUtil.baoliuFloat(distance / 1000));
		} else {
			holder.item_tiaoxing_num.setText("");
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.item_tiaoxingtu.getLayoutParams();
		// Height is distance over the month maximum times itemMaxh: 2500 m against a 5000 m
		// maximum with itemMaxh 200 gives 100 px; getScale returns 0 when the maximum is 0, which
		// avoids dividing by zero.
		lp.height = (int) (getScale(distance, itemDataMaxh) * itemMaxh);
		holder.item_tiaoxingtu.setLayoutParams(lp);
		// The rise animation is set on every bind, so recycled rows animate again when they are
		// bound anew.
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
