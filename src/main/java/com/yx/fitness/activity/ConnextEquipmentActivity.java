/*
 * Drives the wristband pairing screen: it scans for BLE devices, lists those whose names contain
 * "H2", connects the tapped one through the shared ReceiverService, and saves the chosen address
 * along with a bind flag. initView gets the Bluetooth adapter, registers this activity as a
 * service callback (removed again in onDestroy), loads the "device" preferences and draws the
 * bound-device panel; setListen, setDate and onClick rely on the views and fields it assigns. The
 * connection result arrives asynchronously in sendJson, which reads MyApplication.isConnect on the
 * UI thread and redraws through onbindLayout. The search button's label doubles as the screen's
 * mode: its text decides whether a click unbinds or starts a scan.
 */
package com.yx.fitness.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.adapter.EquipmentListAdapter;
import com.yx.fitness.bluetooth.help.BlueToothUtiles;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.javabean.macAdress;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.WaveView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手环搜索、连接与绑定
 */
public class ConnextEquipmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ReceiverService.ServiceCallback {
    private EquipmentListAdapter adapter;
    private Button btn_serch_equ;
    private ListView lv_bluetooth_eqm;
    private ImageView img_connect;
    private ArrayList<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
    /**
     * Backs the list view: onItemClick reads the name and address of the tapped row from it by
     * position, and clearing it followed by notifyDataSetChanged empties the shown list.
     */
    private ArrayList<macAdress> listinfo = new ArrayList<>();
    private final static int REQUEST_ENABLE_BT = 1;
    public BluetoothAdapter bluetoothAdapter;
    private Handler mHandler;
    private AnimationDrawable anima;
    private boolean mScanning = true;
    private String mDeviceName, mDeviceAddress;
    /**
     * Scan length in milliseconds; scanLeDevice posts the stop after 10000 ms, that is 10 seconds.
     */
    private static final long SCAN_PERIOD = 10000;
    public ReceiverService receiverService;
    private ImageView img_phone_icon, img_ring_icon;
    private WaveView wave_ring,wave_phone;
    private boolean connectBlue = false;
    private int updatePosition;
    private TextView tv_connect_statu;
    private LinearLayout llOnBind;
    private TextView tvOnBindName,tvOnBindState;
    private  ImageView ivOnBindState,ivOnBind;
    private SharedPreferences sharedPreferences;
    /**
     * Cached copy of the "bind" preference; onbindLayout uses it to choose the button label when
     * the band is not connected, and the unbind and connect paths update it through addBind.
     */
    private boolean isBind;
    private SharedPreferences.Editor editor;
    @Override
    public void initView() {
        wave_ring = (WaveView) findViewById(R.id.wave_ring);
        wave_phone = (WaveView) findViewById(R.id.wave_phone);
        btn_serch_equ = (Button) findViewById(R.id.btn_serch_equ);
        lv_bluetooth_eqm = (ListView) findViewById(R.id.lv_bluetooth_eqm);
        img_connect = (ImageView) findViewById(R.id.img_connect);
        adapter = new EquipmentListAdapter(listinfo, this);
        lv_bluetooth_eqm.setAdapter(adapter);
        img_phone_icon = (ImageView) findViewById(R.id.img_phone_icon);
        img_ring_icon = (ImageView) findViewById(R.id.img_ring_icon);
        final BluetoothManager bluetoothManager =
                (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();   //实例化蓝牙
        /**获取service的实例化对象*/
        receiverService = MyApplication.businessService;
        // Paired with delectOneCallback in onDestroy.
        receiverService.addCallback(this);    //设置回调函数
        llOnBind = (LinearLayout) findViewById(R.id.ll_onbind);
        tvOnBindName = (TextView) findViewById(R.id.tv_onbind_name);
        tvOnBindState = (TextView) findViewById(R.id.tv_onbind_state);
        ivOnBindState = (ImageView) findViewById(R.id.img_onbing_connect);
        ivOnBind = (ImageView) findViewById(R.id.img_onbing);
        tv_connect_statu = (TextView) findViewById(R.id.tv_connect_statu);
        // Must run before onbindLayout below, because onbindLayout reads isBind, which initdata
        // loads.
        initdata();
        mHandler = new Handler();
        onbindLayout();
    }
    private void initdata(){
        sharedPreferences = getSharedPreferences("device", Context.MODE_PRIVATE);
        isBind = sharedPreferences.getBoolean("bind",false);
        editor = sharedPreferences.edit();
    }
    /**绑定设备标志  1绑定   0 未绑定*/
    public void addBind(boolean isTure){
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.putBoolean("bind",isTure);
        editor.commit();
    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_connect_equipment);
    }
    public void onbindLayout(){
        // Reads the app-wide name and address that saveToLocation writes; the panel is hidden when
        // the address is empty.
        mDeviceName=MyApplication.mDeviceName;
        mDeviceAddress=MyApplication.mDeviceAddress;
        if(!mDeviceAddress.equals("")&&!mDeviceAddress.equals("")){
            llOnBind.setVisibility(View.VISIBLE);
            tvOnBindName.setText(mDeviceName+"  "+mDeviceAddress);
            wave_phone.start();
            wave_ring.start();
            img_phone_icon.setImageResource(R.mipmap.sj_icon);
            img_ring_icon.setImageResource(R.mipmap.sh_icon);
            // Connected state: highlighted name, "已连接" (connected), the button switches to unbind,
            // and both waves get waveTag 2.
            if(MyApplication.isConnect){
                ivOnBind.setImageResource(R.mipmap.shouhuan_icon);
                tvOnBindName.setTextColor(Color.parseColor("#68b0e8"));
                tvOnBindState.setText("已连接");
                btn_serch_equ.setText("解绑");
                wave_phone.waveTag=2;
                wave_ring.waveTag=2;
                ivOnBindState.setVisibility(View.VISIBLE);
            }else {
                tvOnBindName.setTextColor(Color.BLACK);
                // Bound but disconnected keeps the "解绑" (unbind) label so the button still
                // unbinds; an unbound saved device offers "搜索" (search) and a rebind prompt
                // instead.
                if(isBind){
                    btn_serch_equ.setText("解绑");
                    tvOnBindState.setText("未连接");
                }else{
                    btn_serch_equ.setText("搜索");
                    tvOnBindState.setText("再次绑定");
                }
                wave_phone.waveTag=1;
                wave_ring.waveTag=1;
                ivOnBindState.setVisibility(View.INVISIBLE);
            }
        }else{
            llOnBind.setVisibility(View.GONE);
            btn_serch_equ.setText("搜索");
            tvOnBindState.setText("再绑定");
            ivOnBindState.setVisibility(View.GONE);
        }
    }
    @Override
    public void setListen() {
        btn_serch_equ.setOnClickListener(this);
        lv_bluetooth_eqm.setOnItemClickListener(this);
        wave_phone.setOnClickListener(this);
        llOnBind.setOnClickListener(this);
    }

    @Override
    public void setDate() {
        img_connect.setBackgroundResource(R.drawable.connect_anim);
        anima = (AnimationDrawable) img_connect.getBackground();
        tv_title.setText("手环绑定");
    }

    @Override
    protected void onResume() {
        super.onResume();
       if(MyApplication.isConnect){
           btn_serch_equ.setClickable(true);
           wave_ring.start();
           wave_phone.start();
       }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_serch_equ) {
            // The label text is the only mode switch: "解绑" runs the unbind path, "搜索" runs a scan,
            // and any other text makes this click do nothing.
            if (btn_serch_equ.getText().equals("解绑")) {
                /**解绑就的操作*/
                isBind = false;
                addBind(isBind);
                BlueToothUtiles.isConnected(false, context,BlueToothUtiles.RING_TAG);
                receiverService.disConnect();
                listinfo.clear();
                adapter.notifyDataSetChanged();
                anima.stop();
                img_connect.setBackgroundResource(R.mipmap.weibangding_icon);
                img_phone_icon.setImageResource(R.drawable.bai2);
                img_ring_icon.setImageResource(R.drawable.bai);
                wave_ring.setVisibility(View.GONE);
                wave_phone.setVisibility(View.GONE);
                btn_serch_equ.setText("搜索");
                tvOnBindName.setTextColor(Color.BLACK);
                tvOnBindState.setText("未连接");
                ivOnBindState.setVisibility(View.INVISIBLE);
                ivOnBind.setImageResource(R.mipmap.shouhuan_icon_n);
                tvOnBindState.setText("再次绑定");
                // Set directly here because the unbind path does not wait for any service
                // callback.
                MyApplication.isConnect = false;
            } else if(btn_serch_equ.getText().equals("搜索")){
                // When BlueToothUtiles.isOper returns false, the system enable-Bluetooth prompt is
                // started instead, and its answer arrives in onActivityResult.
                if (BlueToothUtiles.isOper(bluetoothAdapter)) {
                    listinfo.clear();
                    // Both the backing list and the adapter are cleared before scanning, so rows
                    // from an earlier scan do not remain.
                    adapter.setClear();
                    scanLeDevice(true);
                    wave_ring.setVisibility(View.VISIBLE);
                    wave_phone.setVisibility(View.VISIBLE);
                    wave_ring.start();
                    wave_phone.start();
                    img_phone_icon.setImageResource(R.mipmap.sj_icon);
                    img_ring_icon.setImageResource(R.mipmap.sh_icon);
                    // waveTag 0 marks searching; onbindLayout uses 1 for bound-but-disconnected
                    // and 2 for connected.
                    wave_phone.waveTag=0;
                    wave_ring.waveTag=0;
                } else {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
            }
        }
        if(v.getId()==R.id.wave_phone){
        }
        if(v.getId()== R.id.ll_onbind){
            /**重新连接已绑定的手环*/
            Log.i("isOper",BlueToothUtiles.isOper(bluetoothAdapter)+"");
            // Reconnects to mDeviceAddress, which was last set by onbindLayout or onItemClick.
            if(BlueToothUtiles.isOper(bluetoothAdapter)) {
                tv_connect_statu.setVisibility(View.VISIBLE);
                tv_connect_statu.setText("连接中...");
                Log.i("绑定地址", mDeviceAddress);
                wave_ring.setVisibility(View.VISIBLE);
                wave_phone.setVisibility(View.VISIBLE);
                wave_ring.start();
                wave_phone.start();
                wave_phone.waveTag = 2;
                wave_ring.waveTag = 2;
                receiverService.connect(mDeviceAddress);
                img_phone_icon.setImageResource(R.mipmap.sj_icon);
                img_ring_icon.setImageResource(R.mipmap.sh_icon);
            } else {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Declining the Bluetooth prompt closes the screen; accepting only refreshes the adapter,
        // so the user has to tap again to scan.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_CANCELED) {
            finish();
            return;
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            final BluetoothManager bluetoothManager =
                    (BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();   //实例化蓝牙
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With true it starts a scan and schedules a stop after SCAN_PERIOD; with false it stops at
     * once. Each true call posts its own timer, so taps at 0 s and 4 s both end at 10 s, when the
     * first timer fires.
     */
    private void scanLeDevice(final boolean enadle) {
        if (enadle) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    bluetoothAdapter.stopLeScan(mLeScanCallback);
                }
            }, SCAN_PERIOD);
            mScanning = true;
            bluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Scan results are posted to the UI thread, so the adapter is only changed on the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String deviceName = device.getName();
                    // Devices without a name are skipped; only names containing "H2" are added to
                    // the list.
                    if (deviceName == null || deviceName.equals("")) {

                    } else if (deviceName.contains("H2")){
                        Log.i("搜索到蓝牙","搜索到蓝牙");
                        adapter.addDevice(device);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };
    /**扫描后手表连接列表*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Once connected, tapping a row only shows a toast; no second connection is attempted.
        if(MyApplication.isConnect){
            ShowToast("手环已经连接咯");
        }else{
            anima.start();
            updatePosition = position;
            mDeviceName = listinfo.get(position).getName();
            mDeviceAddress = listinfo.get(position).getAdress();
            bluetoothAdapter.startDiscovery();
            tv_connect_statu.setText("连接中...");
            img_phone_icon.setImageResource(R.mipmap.sj_icon);
            img_ring_icon.setImageResource(R.mipmap.sh_icon);
            tv_connect_statu.setVisibility(View.VISIBLE);
            receiverService.connect(mDeviceAddress);
            // The address is saved before the connection result is known, so leftClick goes to
            // HomeActivity even if the connection later fails.
            saveToLocation(mDeviceAddress, mDeviceName);
        }
    }

    /**
     * 更新列表
     */
    private void updateItem(int position) {
        ((ImageView) lv_bluetooth_eqm.getChildAt(position).findViewById(R.id.img_equlist))
                .setImageResource(R.mipmap.shouhuan_icon);
        ((ImageView) lv_bluetooth_eqm.getChildAt(position).findViewById(R.id.img_equlist_connect)).setVisibility(View.VISIBLE);
        // getChildAt indexes the rows currently laid out, so position must be the row's index
        // among the visible children.
        TextView text = (TextView) lv_bluetooth_eqm.getChildAt(position).findViewById(R.id.tv_equlist);
        text.setTextColor(Color.parseColor("#68b0e8"));
    }
    /**
     * 手环信息保存到本地
     */
    private void saveToLocation(String address, String name) {
        // Writes "address" and "name" to the app-wide preferences and mirrors them in
        // MyApplication fields, which onbindLayout and leftClick read.
        SharedPreferences.Editor editor = MyApplication.preferences.edit();
        editor.putString("address", address);
        editor.putString("name", name);
        MyApplication.mDeviceName=name;
        MyApplication.mDeviceAddress=address;
        editor.commit();
    }

    @Override
    public void leftClick(View v) {
        // With a saved address the user goes on to HomeActivity; otherwise the screen simply
        // closes.
        if(MyApplication.mDeviceAddress!=null&&!MyApplication.mDeviceAddress.equals("")){
            Intent intent=new Intent(this,HomeActivity.class);
            startActivity(intent);
            finish();
        }else{
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        receiverService.delectOneCallback(ConnextEquipmentActivity.this);
    }
    /**
     * 接收回调函数的值
     * @param value json数据包
     */
    @Override
    public void sendJson(String value) {
        try {
            JSONObject json = new JSONObject(value);
            int key = json.getInt("key");
            // Only discover and connect events are handled, and other keys are ignored; malformed
            // JSON or a missing "key" is caught and printed.
            if (key == ReceiverService.KEY_RING_DISCOVERED || key == ReceiverService.KEY_RING_CONNECTED) {
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // The outcome is decided by MyApplication.isConnect, not by the key, so a
                       // discovered event that arrives while not connected takes the failure
                       // branch.
                       if (MyApplication.isConnect) {
                           isBind = true;
                           addBind(isBind);
                           onbindLayout();
                           listinfo.clear();
                           adapter.notifyDataSetChanged();
                           anima.stop();
                           img_connect.setBackgroundResource(R.drawable.connect1);
                           tv_connect_statu.setVisibility(View.INVISIBLE);
                       } else {
                           ToastUtil.tos(getApplicationContext(), "连接失败");
                           onbindLayout();
                           listinfo.clear();
                           adapter.notifyDataSetChanged();
                           anima.stop();
                           tv_connect_statu.setText("连接失败");
                       }
                   }
               });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
