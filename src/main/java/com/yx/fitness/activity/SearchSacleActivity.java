/*
 * Scans for Bluetooth LE devices whose name contains "Scale" or "mini", and on the first match it
 * stops scanning, settles on a device address and opens the next screen. initView gets the adapter
 * and reads the "first" extra. onResume starts a ten-second scan, or asks the adapter to enable
 * when BlueToothUtiles.isOper rejects it, and onPause cancels the timeout and stops the scan. The
 * mScanning flag is shared by the scan callback, the timeout and scanLeDevice, so a match only
 * acts while it is true. A stored scale address takes precedence over a stored mini address, and
 * the found device is saved to preferences and MyApplication only when neither is stored.
 */
package com.yx.fitness.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.bluetooth.help.BlueToothUtiles;
import com.yx.fitness.view.CircleWaveView;

/**
 * 功能: 搜索体脂称
 */
public class SearchSacleActivity extends BaseActivity {

    private Handler mHandler;

    /**
     * Delay in milliseconds for the timeout runnable in scanLeDevice: 10000 ms, so each scan
     * started from onResume is stopped after ten seconds.
     */
    private static final long SCAN_PERIOD = 10000;

    private CircleWaveView cwv_bind;

    private ProgressDialog progressDialog;

    public BluetoothAdapter bluetoothAdapter;

    /**
     * The callback handles a match only while this is true and clears it before navigating, so
     * later results, including ones already queued on the UI thread, are ignored.
     */
    private boolean mScanning = true;

    private String macAdress = null;

    /**
     * Set in initView from the "first" extra; it decides whether a match opens MeasurementActivity
     * or GetScalInfoActivity.
     */
    private boolean isfirst = false;

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // Scan results are posted to the UI thread and handled one at a time there, so the
            // mScanning check and clear cannot interleave between two results.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized ("name") {
                        String deviceName = device.getName();
                        // Matching is case-sensitive on the advertised name: "MyScale01" and
                        // "mini2" match, while "SCALE" or a device with no name does not.
                        if (deviceName != null && !deviceName.equals("")
                                && (deviceName.contains("Scale") || deviceName.contains("mini"))) {
                            if (mScanning) {
                                mScanning = false;
                                // Both the LE scan and any classic discovery are stopped before
                                // navigating, so no further results arrive for this screen.
                                bluetoothAdapter.stopLeScan(mLeScanCallback);
                                bluetoothAdapter.cancelDiscovery();
                                Log.i("地址", device.getName());
                                SharedPreferences.Editor editor =
                                        MyApplication.scalePreferences.edit();
                                String scaleAddress = MyApplication.sDeviceAddress;
                                String miniAddress = MyApplication.miniDeviceAddress;
                                // Precedence example: if sDeviceAddress already holds an address
                                // and the found device is a "mini", the stored scale address is
                                // used and nothing new is written.
                                if (scaleAddress == null || scaleAddress.equals("")) {
                                    if (miniAddress == null || miniAddress.equals("")) {
                                        String address = device.getAddress();
                                        // A name containing both "Scale" and "mini" is stored as a
                                        // scale because this branch is tested first.
                                        if (deviceName.contains("Scale")) {
                                            editor.putString("saddress", address);
                                            editor.putString("sname", deviceName);
                                            MyApplication.sDeviceAddress = address;
                                        } else if (deviceName.contains("mini")) {
                                            editor.putString("miniAddress", address);
                                            editor.putString("miniName", deviceName);
                                            MyApplication.miniDeviceAddress = address;
                                        }
                                        macAdress = address;

                                    } else {
                                        macAdress = MyApplication.miniDeviceAddress;
                                    }
                                } else {
                                    macAdress = MyApplication.sDeviceAddress;
                                }

                                // commit writes the preferences synchronously; when a stored
                                // address was reused, no keys were put and nothing changes.
                                editor.commit();
                                Intent intent = new Intent();
                                // A first-time flow opens MeasurementActivity with
                                // isfirst="first"; otherwise GetScalInfoActivity opens with
                                // fromMain set to 5.
                                if (isfirst) {
                                    intent.putExtra("isfirst", "first");
                                    intent.setClass(SearchSacleActivity.this,
                                            MeasurementActivity.class);
                                } else {
                                    intent.setClass(SearchSacleActivity.this,
                                            GetScalInfoActivity.class);
                                    intent.putExtra("fromMain", 5);
                                }
                                startActivity(intent);
                                // Finishing removes the scan screen, so going back from the next
                                // screen does not return here.
                                SearchSacleActivity.this.finish();

                            }
                        }
                    }
                }
            });
        }
    };

    @Override
    public void initView() {

        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(
                Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        cwv_bind = (CircleWaveView) findViewById(R.id.cwv_bind);
        mHandler = new Handler();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("搜索中...");

        cwv_bind.start();

        Intent intent = getIntent();

        // isfirst becomes true only for a non-null, non-empty "first" extra; any other case leaves
        // it false.
        if (intent.getStringExtra("first") != null && !intent.getStringExtra("first").equals("")) {
            isfirst = true;
        }

    }

    @Override
    public void setContentview() {
        setContentView(R.layout.activity_serch_scale);

    }

    @Override
    public void setListen() {

    }

    @Override
    public void setDate() {
        tv_title.setText("体脂秤绑定");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the adapter has to be enabled here, no scan starts in this call; in this class only
        // onResume starts one.
        if (BlueToothUtiles.isOper(bluetoothAdapter)) {
            scanLeDevice(true);
        } else {
            bluetoothAdapter.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scan and its timeout stop while the screen is away; onResume starts both again.
        mHandler.removeCallbacksAndMessages(null);
        scanLeDevice(false);
    }

    /**
     * With true, the timeout is posted before the scan starts; with false, the scan stops at once
     * and mScanning is cleared so queued results are dropped.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag here also discards any matching result that is still
                    // waiting on the UI thread.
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

}
