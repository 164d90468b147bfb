/*
 * Lists the bound body-fat scales and lets the user unbind them. setDate fills a shared list from
 * the pro and mini device addresses held in MyApplication, and the inner adapter renders that same
 * list. Tapping a row's delete icon clears the matching address in MyApplication and in
 * MyApplication.scalePreferences, then removes the row and refreshes the list. The right title-bar
 * button opens SearchSacleActivity to add a scale. setDate relies on the adapter created in
 * initView, since it calls notifyDataSetChanged on it.
 */
package com.yx.fitness.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.javabean.scaleList;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取绑定的体脂秤信息
 */
public class GetScalInfoActivity extends BaseActivity {
    private ListView lv_scales_list;
    /**
     * The adapter holds this same list instance, so removals in its delete handler also change
     * this list.
     */
    private List<scaleList> lists = new ArrayList<>();
    private scaleAdapter adapter;
    private int fromMain = 0;

    @Override
    public void initView() {
        lv_scales_list = (ListView) findViewById(R.id.lv_scales_list);
        adapter = new scaleAdapter(lists);
        lv_scales_list.setAdapter(adapter);
        // Falls back to 0 when the extra is absent.
        fromMain = getIntent().getIntExtra("fromMain", 0);
        tv_title.setText("设备列表");
    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_getscalinfo);
    }

    @Override
    public void setListen() {
    }

    @Override
    public void setDate() {
        img_right.setImageResource(R.mipmap.tzcgl_jia_but);
        // With a pro address set, the pro row comes first and a mini row is added only if a mini
        // address is also set; for example, both set gives two rows with pro at index 0.
        if (!MyApplication.sDeviceAddress.equals("") && MyApplication.sDeviceAddress != null) {
            // Clearing first keeps rows from doubling when setDate runs again.
            lists.clear();
            lists.add(new scaleList(R.mipmap.tzcgl_pro_iocn, "示例品牌\n体脂秤", "pro"));
            if (!MyApplication.miniDeviceAddress.equals("") && MyApplication.miniDeviceAddress != null) {
                lists.add(new scaleList(R.drawable.tzcgl_mini_iocn, "示例品牌\nmini体脂秤", "mini"));
            }
            adapter.notifyDataSetChanged();
        } else if (!MyApplication.miniDeviceAddress.equals("") && MyApplication.miniDeviceAddress != null) {
            lists.clear();
            lists.add(new scaleList(R.mipmap.tzcgl_mini_iocn, "示例品牌\nmini体脂秤", "mini"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void rightClick(View v) {
        Intent intet = new Intent(GetScalInfoActivity.this, SearchSacleActivity.class);
        startActivity(intet);
    }

    @Override
    public void leftClick(View v) {
        finish();
    }

    public class scaleAdapter extends BaseAdapter {
        List<scaleList> mList = new ArrayList<>();
        LayoutInflater inflater;

        /**
         * Stores the passed list itself, so the activity's lists and mList are one object.
         */
        public scaleAdapter(List<scaleList> mList) {
            this.mList = mList;
            inflater = LayoutInflater.from(GetScalInfoActivity.this);
        }

        @Override
        public int getCount() {
            return mList.size();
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
            // Inflates a row and looks up its views only for a new row, caching them in a
            // ViewHolder tag; recycled rows reuse the tagged holder.
            if (convertView == null) {
                item = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_scale_list, null);
                item.img = (ImageView) convertView.findViewById(R.id.img_scale_icon);
                item.delete = (ImageView) convertView.findViewById(R.id.img_delete_scale);
                item.name = (TextView) convertView.findViewById(R.id.tv_scale_name);
                item.num = (TextView) convertView.findViewById(R.id.tv_scale_code);
                convertView.setTag(item);
            } else {
                item = (ViewHolder) convertView.getTag();
            }
            item.img.setImageResource(mList.get(position).getImgid());
            item.name.setText(mList.get(position).getScaleName());
            // The third field holds the "pro" or "mini" tag that the delete handler matches on.
            item.num.setText(mList.get(position).getScaleNum());
            item.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = MyApplication.scalePreferences.edit();
                    Log.i("是否绑定体脂秤", mList.get(position).getScaleNum());
                    // The tag picks which preference key and static address to blank: "pro" clears
                    // saddress and sDeviceAddress, and "mini" clears miniAddress and
                    // miniDeviceAddress; any other tag changes no address, but the row is still
                    // removed.
                    if (mList.get(position).getScaleNum().equals("pro")) {
                        editor.putString("saddress", "");
                        MyApplication.sDeviceAddress = "";
                    } else if (mList.get(position).getScaleNum().equals("mini")) {
                        editor.putString("miniAddress", "");
                        MyApplication.miniDeviceAddress = "";
                    }
                    // commit writes the preferences synchronously before the row leaves the list.
                    editor.commit();
                    mList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holds one row's four views so getView can skip findViewById on recycled rows.
         */
        public class ViewHolder {
            ImageView img;
            ImageView delete;
            TextView name;
            TextView num;
        }
    }

}
