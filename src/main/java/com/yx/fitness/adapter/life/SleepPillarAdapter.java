/*
 * Feeds a RecyclerView of sleep bars, one PillarView per SleepDataBase entry, each drawn from
 * total sleep and deep sleep with an optional label. The type set with the data picks the layout.
 * Type 2 labels only the bar at index sub and shows dates only at some positions. Other types
 * label every bar and show the day of month plus the weekday. Each item's width is the parent's
 * width divided by the entry count so all bars fit across.
 */
package com.yx.fitness.adapter.life;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.fragment.sleep.SleepDataBase;
import com.yx.fitness.view.PillarView;

import java.util.List;

public class SleepPillarAdapter extends RecyclerView.Adapter<SleepPillarAdapter.MyViewHoder> {
    protected Context mContext;
    private List<SleepDataBase> sleepDataBases;
    private int type;
    private float max = 0;
    /**
     * Index of the bar whose value label is shown in type 2. setSub does not refresh, so it takes
     * effect at the next bind.
     */
    private int sub=0;


    public SleepPillarAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<SleepDataBase> sleepDataBases, int tag) {
        this.sleepDataBases = sleepDataBases;
        this.type = tag;
        notifyDataSetChanged();
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    @Override
    public MyViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sleep_week, parent, false);
        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) view.getLayoutParams();
        // Integer division, so a 700-pixel parent with 30 entries gives 23-pixel items. This is
        // not reached with an empty list, because getItemCount is then 0 and no holder is created.
        layoutParams.width=parent.getWidth()/sleepDataBases.size();
        return new MyViewHoder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoder holder, int position) {
        // Set on every bind so that rebound bars replay the rise-from-bottom animation.
        holder.pillarView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.recyler_lowtotop_anim));
        if (type == 2) {
            // A day with no sleep gets an empty label instead of "0".
            if (sleepDataBases.get(position).getSleepSum() == 0) {
                holder.pillarView.setPlan(sleepDataBases.get(position).getSleepSum(), sleepDataBases.get(position).sleepDeep, "");

            } else {
                if (sub == position) {
                    holder.pillarView.setPlan(sleepDataBases.get(position).getSleepSum(), sleepDataBases.get(position).sleepDeep, sleepDataBases.get(position).getSleepSum() + "");
                } else {
                    holder.pillarView.setPlan(sleepDataBases.get(position).getSleepSum(), sleepDataBases.get(position).sleepDeep, "");

                }
            }
            holder.tvDate.setText(sleepDataBases.get(position).weekofDay);
            if (position == 0) {
                Log.i("position", "position" + sleepDataBases.get(position).weekofDay);
                holder.tvDate.setVisibility(View.VISIBLE);
            } else if (position > 0 && (position % 7) == 0 && position < 28) {
                holder.tvDate.setText(sleepDataBases.get(position - 1).weekofDay);
            } else if (position == sleepDataBases.size() - 1) {
                holder.tvDate.setVisibility(View.VISIBLE);
            } else {
                holder.tvDate.setText(sleepDataBases.get(position).weekofDay);
                holder.tvDate.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.pillarView.setPlan(sleepDataBases.get(position).getSleepSum(), sleepDataBases.get(position).sleepDeep, sleepDataBases.get(position).getSleepSum() + "");
            // Uses the last two characters of sleepDate, then a line break and the weekday. A
            // sleepDate ending in "12" shows "12" above the weekday. sleepDate needs at least two
            // characters.
            holder.tvDate.setText(sleepDataBases.get(position).sleepDate.substring(sleepDataBases.get(position).sleepDate.length() - 2) + "\n" + sleepDataBases.get(position).weekofDay);
        }

    }

    @Override
    public int getItemCount() {
        return sleepDataBases == null ? 0 : sleepDataBases.size();
    }


    public class MyViewHoder extends RecyclerView.ViewHolder {
        TextView tvDate;
        PillarView pillarView;

        public MyViewHoder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_item_sleep_week);
            pillarView = (PillarView) itemView.findViewById(R.id.pv_item_sleep_week);
            // Text sizes are fixed when the holder is created, so holders made before a setData
            // that changes type keep their old sizes.
            if (type == 1) {
                tvDate.setTextSize(12);
                pillarView.setTextSize(12);
            } else if (type == 2) {
                pillarView.setTextSize(15);
                tvDate.setTextSize(8);
            }
        }
    }
}
