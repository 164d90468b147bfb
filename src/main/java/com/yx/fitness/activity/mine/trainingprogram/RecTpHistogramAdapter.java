/*
 * Draws a horizontal bar chart of runs. Each item shows a date and a time cut from the run's time
 * string, a distance label, and a bar. The bar's height is the run's distance as a share of the
 * largest distance in the list, times itemMaxH. The list is the caller's own List instance, so the
 * caller changes it and then calls reFresh, which recomputes the maximum before notifying. A tap
 * on an item reports its position to the registered OnRecTpHistogramAdapterCall, along with the
 * pixel offset that would centre the item on screen.
 */
package com.yx.fitness.activity.mine.trainingprogram;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.utils.DistanceUtil;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.javabean.mine.mysports.TraimingprogramBean;

import java.util.List;

public class RecTpHistogramAdapter extends RecyclerView.Adapter<RecTpHistogramAdapter.Holder> {
    private LayoutInflater mInflater;
    /**
     * Pixel height of the bar for the run with the largest distance; set once in the constructor.
     */
    private float itemMaxH = 0;
    /**
     * Largest running distance in the list, kept by reFresh; it is 0 until reFresh runs, which
     * gives every bar zero height.
     */
    private float maxDatanum = 0;
    private Context context;
    private int screenWidth;

    public RecTpHistogramAdapter(Context context, float itemMaxH, List<TraimingprogramBean.TrainingPlanMapBean.RunningViewBean> data) {
        this.itemMaxH = itemMaxH;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        runningViewBeans = data;
        screenWidth = DistanceUtil.getScreenWidth(context);
    }

    /**
     * Must be called after the list changes. Distances are parsed as floats, so every entry needs
     * numeric text, and the new maximum rescales all bars, not just the added ones.
     */
    public void reFresh() {
        maxDatanum=0;
        for (int i = 0; i < runningViewBeans.size(); i++) {
            float num=Float.parseFloat(runningViewBeans.get(i).getRunningDistance());
            if(num>maxDatanum){
                maxDatanum=num;
            }
        }
        notifyDataSetChanged();
    }

    List<TraimingprogramBean.TrainingPlanMapBean.RunningViewBean> runningViewBeans;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_tphistogram, parent, false);
        final Holder holder = new Holder(v);
        holder.item_tphistogram_day_tv = (TextView) v.findViewById(R.id.item_tphistogram_day_tv);
        holder.item_tphistogram_click = v.findViewById(R.id.item_tphistogram_click);
        holder.item_tphistogram_tiaoxingtu = (ImageView) v.findViewById(R.id.item_tphistogram_tiaoxingtu);
        holder.item_tphistogram_tiaoxing_num = (TextView) v.findViewById(R.id.item_tphistogram_tiaoxing_num);
        holder.item_tphistogram_time_tv = (TextView) v.findViewById(R.id.item_tphistogram_time_tv);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The day label uses characters 5 to 9 and the time label uses characters 11 to 15 of the
        // running time, so that string must be at least 16 characters long.
        holder.item_tphistogram_day_tv.setText(runningViewBeans.get(position).getRunningTime().substring(5, 10));
        holder.item_tphistogram_time_tv.setText(runningViewBeans.get(position).getRunningTime().substring(11, 16));
        holder.item_tphistogram_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null) {
                    int off = getItemOff(v);
                    call.callBack(position, off);
                }
            }
        });
        float num=Float.parseFloat(runningViewBeans.get(position).getRunningDistance());

        holder.item_tphistogram_tiaoxing_num.setText("" + ObjectUtil.baoliuFloat(num / 1000));

        // Bar height is itemMaxH times num over the maximum. For example, num 3000, maximum 6000
        // and itemMaxH 200 give 100 px. With a maximum of 0 the scale stays 0 instead of dividing
        // by zero.
        float scale=0;
        if(maxDatanum!=0){
            scale=num/maxDatanum;
        }
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) holder.item_tphistogram_tiaoxingtu.getLayoutParams();
        lp.height=(int)(itemMaxH*scale);
        holder.item_tphistogram_tiaoxingtu.setLayoutParams(lp);

        if (runningViewBeans.get(position).getRunningReach().equals("0")) {//达到跑步目标
            holder.item_tphistogram_tiaoxingtu.setColorFilter(Color.parseColor("#68bde8"));
            holder.item_tphistogram_day_tv.setTextColor(Color.parseColor("#68bde8"));
            holder.item_tphistogram_time_tv.setTextColor(Color.parseColor("#68bde8"));
        } else {
            holder.item_tphistogram_tiaoxingtu.setColorFilter(Color.parseColor("#f88d8d"));
            holder.item_tphistogram_day_tv.setTextColor(Color.parseColor("#f88d8d"));
            holder.item_tphistogram_time_tv.setTextColor(Color.parseColor("#f88d8d"));
        }

        holder.item_tphistogram_click.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recyler_lowtotop_anim));

    }

    /**
     * Returns how far the item's centre lies left of the screen centre. For example, screen 1080,
     * item x 400 and width 180 give 540 - 400 - 90 = 50, and the activity then scrolls by -50 so
     * the item centre lands at 540.
     */
    public int getItemOff(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        return screenWidth / 2 - xy[0] - v.getMeasuredWidth() / 2;
    }

    @Override
    public int getItemCount() {
        return runningViewBeans != null ? runningViewBeans.size() : 0;
    }

    public interface OnRecTpHistogramAdapterCall {
        void callBack(int pos, int off);
    }

    private OnRecTpHistogramAdapterCall call;

    public void setOnRecTpHistogramAdapterCall(OnRecTpHistogramAdapterCall call) {
        this.call = call;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }

        TextView item_tphistogram_day_tv;
        TextView item_tphistogram_tiaoxing_num;
        TextView item_tphistogram_time_tv;
        ImageView item_tphistogram_tiaoxingtu;
        View item_tphistogram_click;

    }

}
