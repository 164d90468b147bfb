/*
 * Lists heart-rate detections from one HeartListInfo. Each row shows a frequency and a time
 * formatted by DateFormatUtil.getHeartTime. getCount, getItem and getView all read
 * getDetectionList().getHeartList(). setData must therefore supply an info whose detection list
 * and heart list are non-null.
 */
package com.yx.fitness.adapter.life;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.javabean.life.HeartListInfo;
import com.yx.fitness.util.DateFormatUtil;

public class HeartListAdapter extends BaseAdapter {

    private Context mContext;
    private HeartListInfo mHeartInfo;

    public HeartListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(HeartListInfo heartListInfo) {
        this.mHeartInfo = heartListInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null info, the state before setData, gives zero rows.
        return mHeartInfo == null ? 0 : mHeartInfo.getDetectionList().getHeartList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the heart entry object itself at that index.
        return mHeartInfo.getDetectionList().getHeartList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created on every call, but on a recycled view it is replaced by the one
        // stored in the tag.
        ViewHoder viewHoder = new ViewHoder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_heart_history, null);
            viewHoder.tvOrder = (TextView) convertView.findViewById(R.id.tv_heart_history_order);
            viewHoder.tvDate = (TextView) convertView.findViewById(R.id.tv_heart_history_date);
            viewHoder.tvTime = (TextView) convertView.findViewById(R.id.tv_heart_history_time);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        // Appending an empty string turns the frequency into text, so setText shows the number
        // rather than treating it as a resource id.
        viewHoder.tvOrder.setText(mHeartInfo.getDetectionList().getHeartList().get(position).getFrequency() + "");
        String time = DateFormatUtil.getHeartTime(mHeartInfo.getDetectionList().getHeartList().get(position).getDate());
        // The formatted time goes into tvDate; tvTime is found but never given text here.
        viewHoder.tvDate.setText(time);
        return convertView;
    }

    public class ViewHoder {
        private TextView tvOrder;
        private TextView tvDate;
        private TextView tvTime;

    }

}
