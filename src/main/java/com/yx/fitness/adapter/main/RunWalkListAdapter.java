/*
 * Binds run and walk records to list rows, reusing each row's views through a ViewHolder kept in
 * the view tag. getView parses the record's TIME as "yyyy-MM-dd HH:mm:ss" to fill the day, the
 * HH:mm time and a month header label. It then asks JudgeMonth whether that header shows, which
 * compares this record's month with the month of the record before it in the list. It also fills
 * steps, heart rate and distance through SportInfoUtils, a reach icon and a strength label, and
 * makes a tap open RunTrendActivity for that record.
 */
package com.yx.fitness.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.fitness.R;
import com.yx.fitness.activity.main.runtrendactivity.RunTrendActivity;
import com.yx.fitness.javabean.RunRecordList;
import com.yx.fitness.util.SportInfoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RunWalkListAdapter extends BaseAdapter {

    private List<RunRecordList.RunningList> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private int monthChange = 0;
    private List<Integer> positions = new ArrayList<>();
    /**
     * Used only by JudgeMonth; getView builds its own formatters on every bind.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat monthFormat = new SimpleDateFormat("MM");

    public RunWalkListAdapter(List<RunRecordList.RunningList> mList, Context context) {
        super();
        this.mList = mList;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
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
        ViewHolder item;
        if (null == convertView) {
            item = new ViewHolder();

            // With a null root, the layout_* attributes on the item layout's root are ignored.
            convertView = inflater.inflate(R.layout.item_walk_recordlist, null);
            item.date = (TextView) convertView.findViewById(R.id.tv_item_date);
            item.distance = (TextView) convertView.findViewById(R.id.tv_item_distance);
            item.rate = (TextView) convertView.findViewById(R.id.tv_item_rate);
            item.step = (TextView) convertView.findViewById(R.id.tv_item_step);
            item.time = (TextView) convertView.findViewById(R.id.tv_item_time);
            item.sport = (TextView) convertView.findViewById(R.id.tv_sport_strength);
            item.complate = (ImageView) convertView.findViewById(R.id.img_is_complate);
            item.ll_reach = (LinearLayout) convertView.findViewById(R.id.ll_reach);
            item.ll_item_list_head = (LinearLayout) convertView.findViewById(R.id.ll_item_list_head);
            item.item_list_head = (TextView)convertView.findViewById(R.id.item_list_head);
            convertView.setTag(item);
        } else {
            item = (ViewHolder) convertView.getTag();
        }


        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // If TIME does not parse, the catch below leaves the day, time and header text that a
            // recycled row already had.
            date = simpleFormat.parse(mList.get(position).getTIME());
            SimpleDateFormat yearFormat = new SimpleDateFormat("dd");
            // Despite its name, this holds the two-digit day of month: "2016-03-07 08:05:00" gives
            // "07", month "03", time "08:05" and header "03月".
            String year = yearFormat.format(date);
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            String month = monthFormat.format(date);
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            String time = timeFormat.format(date.getTime());
            item.time.setText(time);
            item.date.setText(year);
            item.item_list_head.setText(month+"月");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        /**设置月份显示*/
        JudgeMonth(position, item.ll_item_list_head, mList);


        // The listener is replaced on every bind, so a recycled row opens the record now at this
        // position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RunTrendActivity.class);
                intent.putExtra("runId", mList.get(position).getId());
                int strength = mList.get(position).getStrength();
                // noPlan is sent only for strengths above 0 other than 9; for 0, negative values
                // and 9, RunTrendActivity gets no such extra.
                if(strength>0&&strength!=9){intent.putExtra("noPlan", strength);}
                intent.putExtra("distance",mList.get(position).getDistance());
                context.startActivity(intent);
            }
        });

        item.step.setText(SportInfoUtils.gainBuXingTime(Integer.valueOf(mList.get(position).getExercise())));
        // Concatenating with "" passes text, so setText never treats the value as a string
        // resource id.
        item.rate.setText("" + mList.get(position).getHeart());
        item.distance.setText(SportInfoUtils.gainRange(Integer.valueOf(mList.get(position).getDistance())));

        // Only reach values 1 and 0 set an icon; any other value leaves the image the recycled row
        // last had.
        if (mList.get(position).getReach() == 1)
        {
            item.complate.setImageResource(R.mipmap.pb_wdb_but);
        } else if(mList.get(position).getReach() == 0)
        {
            item.complate.setImageResource(R.mipmap.pb_db_but);
        }
        // Strengths 1 to 3 show the reach area and its label; 9 hides the area but keeps its
        // space; any other value leaves both visibility and label as the recycled row had them.
        switch (mList.get(position).getStrength()) { //1为轻度,2为标准,3为重度,9为无计划
            case 1:
                item.ll_reach.setVisibility(View.VISIBLE);
                item.sport.setText("轻度减肥训练");
                break;
            case 2:
                item.ll_reach.setVisibility(View.VISIBLE);
                item.sport.setText("标准减肥训练");
                break;
            case 3:
                item.ll_reach.setVisibility(View.VISIBLE);
                item.sport.setText("重度减肥训练");
                break;
            case 9:
                item.ll_reach.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        TextView date;
        TextView time;
        TextView rate;
        TextView step;
        TextView distance;
        TextView sport;
        ImageView complate;
        LinearLayout ll_reach;
        LinearLayout ll_item_list_head;
        TextView item_list_head;
    }

    /**
     * 与上一项月份不同或为第一项时显示月份头
     */
    private void JudgeMonth(int position, View view, List<RunRecordList.RunningList> list) {
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = simpleDateFormat.parse(list.get(position).getTIME());
            // The first row compares with itself, so the months match; the check at the end then
            // forces its header visible.
            if(position-1<0){
                date2 = date1;
            }else{
                date2 = simpleDateFormat.parse(list.get(position-1).getTIME());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A time that does not parse has no month, so it compares as "" and is not formatted.
        String month1 = date1 == null ? "" : monthFormat.format(date1);
        String month2 = date2 == null ? "" : monthFormat.format(date2);
        // Only the MM part is compared, so rows from March of two different years count as the
        // same month. Example: a previous "2016-02-28 ..." and this "2016-03-01 ..." give "02" and
        // "03", so the header shows.
        if(month1.equals(month2))
        {
            view.setVisibility(View.GONE);
        }else
        {
            view.setVisibility(View.VISIBLE);
        }

        // Applied last so row 0 shows its header even when its time did not parse and both months
        // are "".
        if (position == 0) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
