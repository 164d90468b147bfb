/*
 * RecyclerView adapter that lists weight records. Each row shows the record's practical value and
 * the time part of its TIME string, and the list is supplied through setData.
 */
package com.yx.fitness.activity.mine.weightstatistics;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.javabean.mine.weightstatistics.PagingTodayWeightBean;

import java.util.List;

public class WeightstatisticsAdapter extends RecyclerView.Adapter<WeightstatisticsAdapter.Holder> {

    private Context context;

    public WeightstatisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the list reference; it does not call notifyDataSetChanged, so the caller has to
     * for the rows to refresh.
     */
    public void setData(List<PagingTodayWeightBean.ToDayWeightBean.WeightListBean> weightlistbeans) {
        this.weightlistbeans = weightlistbeans;
    }

    List<PagingTodayWeightBean.ToDayWeightBean.WeightListBean> weightlistbeans;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout params are not resolved
        // against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_weightstatistics, null);
        Holder holder = new Holder(v);
        holder.item_weightstatistics_qianke = (TextView) v.findViewById(R.id.item_weightstatistics_qianke);
        holder.item_weightstatistics_time = (TextView) v.findViewById(R.id.item_weightstatistics_time);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.item_weightstatistics_qianke.setText(weightlistbeans.get(position).getPractical());
        // substring(11, 16) takes the characters at indexes 11 to 15, which is HH:mm for a
        // "yyyy-MM-dd HH:mm:ss" value. A shorter string throws StringIndexOutOfBoundsException.
        holder.item_weightstatistics_time.setText(weightlistbeans.get(position).getTIME().substring(11, 16));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData is
        // called.
        return weightlistbeans == null ? 0 : weightlistbeans.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView item_weightstatistics_qianke;
        public TextView item_weightstatistics_time;

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
