/*
 * Drives a firmware upgrade of the band over Bluetooth LE. On creation it registers for DFU
 * progress events and for JSON messages from the shared ReceiverService. It then scans for up to
 * ten seconds for a device whose name contains "DfuTarg". The first match stops the scan and asks
 * the service to connect. When the service reports KEY_SCALE_CONNECTED through sendJson,
 * updateStart starts DfuService with a zip under the external storage ota folder for the recorded
 * address. Progress, completion, abort and error events update the progress bar and result text,
 * and onDestroy removes both registrations and stops scanning.
 */
package com.yx.fitness.activity.life;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.bluetooth.help.BlueUUIDChannel;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.dfu.DfuService;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.UserBar;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BlueUpgradeActivity extends FinshBaseActivity implements UserBar.UserbarCallback, View.OnClickListener,ReceiverService.ServiceCallback
{
	private UserBar mUserbar;
	private ImageView ivBracelet;
	private TextView tvUpdate,tvOk;
	private ProgressBar mProgress;
	//升级进度窗口
	private RelativeLayout rlUpgrade;
	/**
	 * Holds only the zip file name; updateStart appends it to the ota folder under external
	 * storage.
	 */
	private String path="";
	/**
	 * Shared service from MyApplication; it both connects to the scanned address and delivers JSON
	 * messages to sendJson.
	 */
	private ReceiverService mService;
	 private Handler mHandler;
	 /**
	  * Written by the scan callback on the UI thread and read by updateStart, which also runs on
	  * the UI thread.
	  */
	 private String deviceName;
	 private String mDeviceAddress;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blue_upgrade);
		// init() must run before initView(), because initView() passes mService to getOtaVersion
		// and mService is only assigned in init().
		init();
		initView();
	}

	private void initView()
	{
		mUserbar = (UserBar) findViewById(R.id.bar_blue_upgarde);
		ivBracelet = (ImageView) findViewById(R.id.iv_blue_upgrade_bracelet);
		tvUpdate = (TextView) findViewById(R.id.tv_shouhuan_updata);
		mProgress = (ProgressBar) findViewById(R.id.progressBar);
		rlUpgrade = (RelativeLayout) findViewById(R.id.rl_blue_upgrade);
		tvOk = (TextView)findViewById(R.id.tv_blue_upgrade_ok);
		// The upgrade panel stays hidden until updateStart has asked the DFU service to start.
		rlUpgrade.setVisibility(View.GONE);
		// A maximum of 100 lets the percent from onProgressChanged be set directly, e.g. 45 fills
		// 45% of the bar.
		mProgress.setMax(100);
		ivBracelet.setOnClickListener(this);
		mUserbar.UserOnTouchBackCallBack(this);
		tvUpdate.setOnClickListener(this);
		// The OTA version is requested only while a device is connected. Replies come back through
		// sendJson, which is registered in init().
		if (MyApplication.isConnect)
		{
			BlueUUIDChannel.getOtaVersion(mService);
		}
		
	}

	private String mFilePath;

	/**
	 * Of these callbacks, only progress, completion, abort and error touch the UI; the rest just
	 * log or do nothing.
	 */
	private DfuProgressListener mDfuProgressListener = new DfuProgressListener()
	{

		@Override
		public void onDeviceConnecting(String deviceAddress)
		{
			Log.i("mDfuProgressListener", "升级连接中");
		}

		@Override
		public void onDeviceConnected(String deviceAddress)
		{
		}

		@Override
		public void onDfuProcessStarting(String deviceAddress)
		{
			Log.i("mDfuProgressListener", "升级开始");
		}

		@Override
		public void onDfuProcessStarted(String deviceAddress)
		{
			Log.i("mDfuProgressListener", "升级开始");
		}

		@Override
		public void onEnablingDfuMode(String deviceAddress)
		{
			Log.i("mDfuProgressListener", "升级加载中");
		}

		@Override
		public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart,
				int partsTotal)
		{
			Log.i("升级进度", percent+"");
			mProgress.setProgress(percent);
		}

		@Override
		public void onFirmwareValidating(String deviceAddress)
		{
			Log.i("升级进度", "确认中");
		}

		@Override
		public void onDeviceDisconnecting(String deviceAddress)
		{
			Log.i("升级进度", "升级完成");
		}

		@Override
		public void onDeviceDisconnected(String deviceAddress)
		{

		}

		@Override
		public void onDfuCompleted(String deviceAddress)
		{
			// Completion shows tvOk with its layout text and forces the bar to 100 whatever
			// percent was last reported.
			tvOk.setVisibility(View.VISIBLE);
			mProgress.setProgress(100);
			Log.i("升级进度", "升级完成");
		}

		@Override
		public void onDfuAborted(String deviceAddress)
		{
			// Abort and error reuse tvOk but replace its text with a failure message, leaving the
			// bar where it stopped.
			tvOk.setVisibility(View.VISIBLE);
			tvOk.setText("升级失败，请稍后重试");
			Log.i("升级进度", "升级失败");
		}

		@Override
		public void onError(String deviceAddress, int error, int errorType, String message)
		{
			Log.i("升级进度", "升级异常");
			tvOk.setVisibility(View.VISIBLE);
			tvOk.setText("升级异常，请稍后重试");

		}
	};

	private void init()
	{
		mHandler = new Handler();
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		mService = MyApplication.businessService;
		// Fixed file name; e.g. with storage at /sdcard the upgrade reads
		// /sdcard/fitness/ota/devicefw12171617.zip.
		path="devicefw12171617.zip";
		// The listener is registered with the activity as context. It and mService's callback are
		// removed again in onDestroy().
		DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
		mService.addCallback(this);
		// Looks for the band in DFU mode ("DfuTarg"); connecting to it brings KEY_SCALE_CONNECTED,
		// which starts the upgrade with the address found.
		scanLeDevice(true);
	}

	@Override
	public void userBarCallback(int Tag)
	{
		// Tag is ignored, so any bar touch closes the screen.
		onbackAc();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// This tap never starts an upgrade; it only shows a toast chosen by connection state,
		// while the upgrade itself starts from the scan and connect path.
		case R.id.tv_shouhuan_updata:
			if (MyApplication.isConnect)
			{
				ToastUtil.tos(getApplicationContext(), "无需升级");

			} else
			{
				ToastUtil.tos(getApplicationContext(), "请先连接手环");
			}

			break;
		}
	}

	/**
	 * Uses mDeviceAddress and deviceName as last set by the scan callback. If no scan result has
	 * arrived yet, both are still null here.
	 */
	public void updateStart()
	{
		mFilePath=getSdCardPath() + "/fitness/ota/"+path;
		 final DfuServiceInitiator starter = new DfuServiceInitiator(mDeviceAddress).setDeviceName(deviceName).setKeepBond(false);
		mFilePath=getSdCardPath() + "/fitness/ota/"+path;
		Log.i("开始mFilePath","开始"+mFilePath);

			// No Uri is given, so the service reads the file at mFilePath.
			starter.setZip(null,mFilePath);
			starter.start(this, DfuService.class);
			rlUpgrade.setVisibility(View.VISIBLE);
			Log.i("开始","开始");
		
	}
	
	public static String getSdCardPath()
	{
		// Returned unchanged when storage is not mounted, so updateStart then builds a path that
		// begins with this text instead of a directory.
		String sdpath = "不适用";
		if (ExistSDCard())
		{
			sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return sdpath;
	}

	private static boolean ExistSDCard()
	{
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		} else
		{
			return false;
		}
	}
	
	private void scanLeDevice(final boolean enadle)
	{
		if (enadle)
		{
			// The stop is posted before the scan starts, so the scan ends after SCAN_PERIOD (10 s)
			// even if no DfuTarg device appears.
			mHandler.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					bluetoothAdapter.stopLeScan(mLeScanCallback);
				}
			}, SCAN_PERIOD);

			bluetoothAdapter.startLeScan(mLeScanCallback);
		} else
		{
			// Used from onDestroy to stop a scan that may still be running.
			bluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}
	
	 public BluetoothAdapter bluetoothAdapter;
	 private static final long SCAN_PERIOD = 10000;
	 /**
	  * Stays true until the first DfuTarg match and is never set back, so one activity instance
	  * calls CallConnent at most once.
	  */
	 private boolean isScanning = true;
	 private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback()
	    {
			
			@Override
			public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
				
				// Posting to the UI thread keeps the field writes below in the same thread as
				// updateStart.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						synchronized ("name") {

							// Name and address are recorded for every advertisement, matching or
							// not.
							deviceName = device.getName();
							mDeviceAddress=device.getAddress();
							Log.i("ota地址","ota"+mDeviceAddress);
							// A device with no advertised name is skipped; any name containing
							// DfuTarg counts as a match.
							if (deviceName != null && !deviceName.equals("") && deviceName.contains("DfuTarg")&&isScanning){
								isScanning = false;
							
								// The scan is stopped before connecting so later results cannot
								// trigger the connect again.
								bluetoothAdapter.stopLeScan(mLeScanCallback);
								mService.CallConnent(mDeviceAddress);
							}
							
						}
						
					}
				});
			}
		};
	@Override
	public void sendJson(String value) {
		JSONObject json  = null;
		try {
			json = new JSONObject(value);
			// Each message must carry an int "key"; a missing key or non-JSON text throws
			// JSONException, which is only printed.
			int key = json.getInt("key");
			switch (key) {
			case ReceiverService.KEY_SCALE_CONNECTED:
				// Handed to the UI thread because updateStart changes views.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						updateStart();
					}
				});
				break;

			// Other keys are ignored by this screen.
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the callback stops the shared service from calling into this destroyed
		// activity.
		mService.delectOneCallback(this);
		DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
		scanLeDevice(false);
	}
	
}
