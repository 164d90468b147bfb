/*
 * Binds weight records to list rows, reusing each row's views through a ViewHolder kept in the
 * view tag. getView parses the record time as "yyyy-MM-dd HH:mm:ss" into a "MM月dd日" day header and
 * an "HH:mm" time. JudgeDay shows that header only on the first row or where the day differs from
 * the row before. Weight comes straight from the record, body fat shows only when the fat field is
 * set and not "0", and a tap opens WeightDetialInfoActivity with the record's id.
 */
package com.yx.fitness.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.main.WeightDetialInfoActivity;
import com.yx.fitness.javabean.WeRecordList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WeightRecordListAdapter extends BaseAdapter {

    private List<WeRecordList.weightRecord> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private WeightRecordListAdapter mAdapter;
    private List<Integer> positions = new ArrayList<>();
    int monthChange = 0;

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Example: "2016-03-07 08:05:00" gives "03月07日" here and "08:05" from timeformat.
     */
    SimpleDateFormat dayformat = new SimpleDateFormat("MM月dd日");
    SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

    public WeightRecordListAdapter(List<WeRecordList.weightRecord> mList, Context context) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String days = null;
        String times = null;

        ViewHolder item;
        if (convertView == null) {
            item = new ViewHolder();
            // With a null root, the layout_* attributes on the item layout's root are ignored.
            convertView = inflater.inflate(R.layout.item_record_weight, null);
            item.time = (TextView) convertView.findViewById(R.id.tv_record_time);
            item.weight = (TextView) convertView.findViewById(R.id.tv_record_weight);
            item.bodyfat = (TextView) convertView.findViewById(R.id.tv_record_bodyfat);

            item.ll_item_list_head = (LinearLayout)convertView.findViewById(R.id.ll_item_list_head);
            item.item_list_head = (TextView)convertView.findViewById(R.id.item_list_head);

            item.tv_item_percent = (TextView) convertView.findViewById(R.id.tv_item_percent);
            convertView.setTag(item);
        } else {
            item = (ViewHolder) convertView.getTag();
        }

        // A null time or ":" skips parsing and JudgeDay. The header and time are then set to
        // null text, and the header's visibility stays as the recycled view had it.
        if( mList.get(position).getTime()!=null && !mList.get(position).getTime().equals(":")) {
            Date date = null;
            try {
                date = simpleDateFormat.parse(mList.get(position).getTime());
                // A parse failure leaves days and times null, which clears both texts below.
                days = dayformat.format(date);
                monthFormat.format(date);
                times = timeformat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            JudgeDay(position, item.ll_item_list_head, mList);
        }
        Log.i("getview信息", "下标"+position+"下标集合"+positions.toString());

        item.item_list_head.setText(days);
        item.time.setText(times);
        item.weight.setText(mList.get(position).getPractical());
        // Fat only decides whether a value shows; the value shown comes from getBfr. A null or "0"
        // fat shows "--" and hides the percent sign while keeping its space.
        if(mList.get(position).getFat()==null||mList.get(position).getFat().equals("0")) {
            item.bodyfat.setText("--");
            item.tv_item_percent.setVisibility(View.INVISIBLE);
        }else{
            item.bodyfat.setText(mList.get(position).getBfr());
            item.tv_item_percent.setVisibility(View.VISIBLE);
        }

        // Replaced on every bind so a recycled row opens the record now at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WeightDetialInfoActivity.class);
                intent.putExtra("infoId", mList.get(position).getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView time;
        TextView bodyfat;
        TextView weight;
        TextView tv_item_percent;
        TextView item_list_head;
        LinearLayout ll_item_list_head;
    }

    /**判断日期改变，与上一项日期不同或为第一项时显示日期头
     */
    private void JudgeDay(int position, View view, List<WeRecordList.weightRecord> list) {
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = simpleDateFormat.parse(list.get(position).getTime());
            // The first row compares with itself and gets GONE here, which the check at the end
            // overrides.
            if(position-1<0){
                date2 = date1;
            }else if(list.get(position-1).getTime()!=null){
                date2 = simpleDateFormat.parse(list.get(position-1).getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A row whose time does not parse has no day to head; the row after it shows its own.
        String day1 = date1 == null ? null : dayformat.format(date1);
        String day2 = date2 == null ? null : dayformat.format(date2);
        // Month and day are compared without the year. Example: a previous "2016-03-07 21:00:00"
        // and this "2016-03-07 08:05:00" both give "03月07日", so the header hides; "2016-03-08 ..."
        // would show it.
        if(day1 == null || day1.equals(day2))
        {
            view.setVisibility(View.GONE);
        }else
        {
            view.setVisibility(View.VISIBLE);
        }

        // Applied last so row 0 always shows its header, even when its time did not parse.
        if (position == 0) {
            view.setVisibility(View.VISIBLE);
        }

    }
}
