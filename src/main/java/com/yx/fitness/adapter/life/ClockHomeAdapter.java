/*
 * Shows alarm-clock entries as rows with a time, a repeat text and an on/off switch. setData swaps
 * in the list and refreshes the view. Each switch toggle writes the new state to the database
 * through helpManage and updates the in-memory entry. If the band is connected and the business
 * service exists, the whole list is then sent to it with BlueUUIDChannel.setAlarmClock; otherwise
 * a toast asks the user to connect the band first.
 */
package com.yx.fitness.adapter.life;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.bluetooth.help.BlueUUIDChannel;
import com.yx.fitness.db.DBHelpManage;
import com.yx.fitness.javabean.life.CLockInfo;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.CusSwitchButton;

import java.util.List;

public class ClockHomeAdapter extends BaseAdapter {

    private Context mContext;
    private List<CLockInfo> cLockInfos;
    private DBHelpManage helpManage;


    public ClockHomeAdapter(Context context, DBHelpManage helpManage) {
        this.mContext = context;
        this.helpManage = helpManage;
    }

    public void setData(List<CLockInfo> cLockInfos) {
        this.cLockInfos = cLockInfos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData is called the list is null and the view shows no rows.
        return cLockInfos == null ? 0 : cLockInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setData has supplied a list; with a null list this throws.
        return cLockInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clock_home, null);
            viewHoder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_clock_time);
            viewHoder.tvRepeat = (TextView) convertView.findViewById(R.id.tv_item_clock_repeat);
            viewHoder.btnOpen = (CusSwitchButton) convertView.findViewById(R.id.btn_item_clock_isopen);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        viewHoder.tvTime.setText(cLockInfos.get(position).time);
        viewHoder.tvRepeat.setText(cLockInfos.get(position).repeat);
        // Only isOpen == 1 shows the switch as on; any other value shows it as off.
        if (cLockInfos.get(position).isOpen == 1) {
            viewHoder.btnOpen.setToggleOn(false);
        } else {
            viewHoder.btnOpen.setToggleOff(false);
        }

        // A new listener is attached on every bind so that a recycled row acts on its current
        // position, not on the one it was first created for.
        viewHoder.btnOpen.setOnToggleChanged(new CusSwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    // The database is updated first; the in-memory item is updated below, so the
                    // list sent to the band carries the new isOpen value.
                    helpManage.updateClock(cLockInfos.get(position)._id, 1);
                } else {
                    helpManage.updateClock(cLockInfos.get(position)._id, 0);
                }
                // Set from the same flag as the database branch above, so memory and storage agree
                // whichever way the switch moved.
                cLockInfos.get(position).isOpen = on ? 1 : 0;
                // Both checks are needed: being connected alone is not enough if the service is
                // null. When sending is skipped, the database and the in-memory list still hold
                // the new state.
                if (MyApplication.isConnect && MyApplication.businessService != null) {
                    BlueUUIDChannel.setAlarmClock(MyApplication.businessService, cLockInfos);
                } else {
                    ToastUtil.tos(mContext.getApplicationContext(), "请先连接手环");
                }
            }

            @Override
            public void onToggle(boolean on, View v) {

            }
        });

        return convertView;
    }

    /**
     * Caches the row's views in the convertView tag so that recycled rows skip findViewById.
     */
    private class ViewHoder {
        private TextView tvTime;
        private TextView tvRepeat;
        private CusSwitchButton btnOpen;
    }

}
