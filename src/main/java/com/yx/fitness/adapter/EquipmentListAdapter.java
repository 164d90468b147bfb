/*
 * Backs a list of discovered Bluetooth devices. addDevice keeps a private list of BluetoothDevice
 * objects that is unique by hardware address. After each new device it refills the macAdress list
 * that getCount, getItem and getView read. That macAdress list is the one passed to the
 * constructor, so the caller's list changes in place. setClear empties both lists together so they
 * stay in step.
 */
package com.yx.fitness.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.javabean.macAdress;

import java.util.ArrayList;

public class EquipmentListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<macAdress> list;
    /**
     * Source of truth for discovered devices; the displayed macAdress list is always rebuilt from
     * it.
     */
    private ArrayList<BluetoothDevice> mList=new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Read once from MyApplication at construction, so later changes to the global flag are not
     * seen here.
     */
    private boolean isConnect=false;

    public EquipmentListAdapter(ArrayList<macAdress> list, Context context) {

        this.list = list;
        this.context = context;
        inflater=LayoutInflater.from(context);
        init();
    }

    private void init() {
        isConnect=MyApplication.isConnect;
    }


    /**
     * Synchronized because discovery callbacks may add devices from another thread while the list
     * is being read. A device whose address already appears in mList is ignored, so repeated scan
     * results give one row each.
     */
    public synchronized void addDevice(BluetoothDevice device) {
        boolean deviceFound = false;

        for (BluetoothDevice listDev : mList) {
            if (listDev.getAddress().equals(device.getAddress())) {
                deviceFound = true;
                break;
            }
        }
        if (!deviceFound) {
            mList.add(device);
            // Clearing and refilling keeps the display list in discovery order and matching mList.
            // With A and B already found, adding C gives rows A, B, C.
            list.clear();
            for(int i=0;i<mList.size();i++) {
                Log.i("deviceInfo", "" + mList.get(i));
                list.add(new macAdress(mList.get(i).getAddress(), mList.get(i).getName()));
            }
        }
    }

    /**
     * Both lists must be cleared together, or the next addDevice would rebuild rows from stale
     * devices.
     */
    public void setClear(){
        mList.clear();
        list.clear();
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder item;
        if(convertView==null){
            item=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_equlist,null);
            item.text= (TextView) convertView.findViewById(R.id.tv_equlist);
            item.img= (ImageView) convertView.findViewById(R.id.img_equlist);
            item.img_connect= (ImageView) convertView.findViewById(R.id.img_equlist_connect);
            convertView.setTag(item);
        }else{
            item= (ViewHolder) convertView.getTag();
        }
        // Each row shows the device name, a space, then its address.
        item.text.setText(list.get(position).getName()+" "+list.get(position).getAdress());
        return convertView;
    }

    public class ViewHolder{
        TextView text;
        ImageView img,img_connect;
    }
}
