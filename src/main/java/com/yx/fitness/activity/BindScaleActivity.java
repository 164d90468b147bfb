/*
 * Finds a nearby scale over Bluetooth LE and opens its first weight reading. initView registers
 * with the shared ReceiverService and starts a timed scan; a device whose name contains "Scale" is
 * handed to receiverService.CallConnent. The service then reports JSON through sendJson. A
 * discovered key calls BlueToothWorR.toScale, and the first weight key builds scaleInfo and starts
 * WeightDetialInfoActivity before finishing. onDestroy removes the callback and stops the scan.
 */
package com.yx.fitness.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.main.WeightDetialInfoActivity;
import com.yx.fitness.bluetooth.help.BlueToothUtiles;
import com.yx.fitness.bluetooth.help.BlueToothWorR;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.util.ActivityManger;
import com.yx.fitness.util.ParseBlueByteUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定体脂 秤的页面 
 */
public class BindScaleActivity  extends BaseActivity implements ReceiverService.ServiceCallback{

	public BluetoothAdapter bluetoothAdapter;
	/**
	 * Filled by sendJson in this order: weight, warter, bodyLv, bone, fat, cale, muscle, bmi,
	 * healthage, then cale again.
	 */
	public List<String> scaleInfo = new ArrayList<String>();
	/**
	 * 绑定体脂秤
	 */
	
	private  ImageView img_scale_connect;
	private TextView  tv_connect_success;
	private TextView tv_scale_change;
	private ImageView img_report;
	public ReceiverService receiverService;
	private AnimationDrawable animationDrawable;
	private TextView tv_remind_info;
	private float weight=0;
	/**
	 * Milliseconds, so a scan stops after 20 seconds if no scale is found.
	 */
	private static final long SCAN_PERIOD =20000;
	 private Handler mHandler;
	 private Button btn_scal_disconnect;
	 private boolean mScanning =true;
	 /**
	  * Stays null unless the launching intent carries a non-empty "first" extra; leftClick reads
	  * it.
	  */
	 private String  first=null;

	@Override
	public void initView() {
		tv_title.setText("体脂秤记录");
		img_scale_connect = (ImageView) findViewById(R.id.img_scale_connect);
		tv_connect_success = (TextView) findViewById(R.id.tv_connect_success);
		tv_scale_change = (TextView) findViewById(R.id.tv_scale_change);
		img_report = (ImageView) findViewById(R.id.img_report);
		tv_remind_info = (TextView) findViewById(R.id.tv_remind_info);
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
		// The shared service must already exist here; after addCallback it delivers its JSON to
		// sendJson until onDestroy removes this activity.
		receiverService = MyApplication.businessService;
		mHandler = new Handler();
		receiverService.addCallback(this);
		img_report.setBackgroundResource(R.drawable.report_anim_test);
		animationDrawable = (AnimationDrawable) img_report.getBackground();
		if(MyApplication.scalIsConnect){
			tv_connect_success.setText("体脂秤已连接!");
			img_scale_connect.setVisibility(View.VISIBLE);
			tv_scale_change.setText("正在检测");
		
		}
		// With the adapter on, scanning starts at once; otherwise enable() is only requested and
		// no scan is started from here.
		if (BlueToothUtiles.isOper(bluetoothAdapter)) {
			scanLeDevice(true);
		} else {
			bluetoothAdapter.enable();
		}
		Intent intent=getIntent();
		if (intent.getStringExtra("first")!=null
				&&!intent.getStringExtra("first").equals("")) {
			first=intent.getStringExtra("first");
		}
		ActivityManger.getInstance().pushOneActivity(this);
	}

	@Override
	public void setContentview() {
		setContentView(R.layout.activity_bind_scale);
	}

	@Override
	public void setListen() {
		
	}

	@Override
	public void setDate() {
		//记录已经绑定过设备
		SharedPreferences firstSharedPref = getSharedPreferences("firstBind",
				Context.MODE_PRIVATE);
		 // Runs on every creation: writes bindTag 1 into the "firstBind" preferences synchronously
		 // via commit and mirrors it in MyApplication.firstBind.
		 Editor firstinfo = firstSharedPref.edit();
		 firstinfo.putInt("bindTag", 1);
		 firstinfo.commit();
		 MyApplication.firstBind = 1;
	}

	/**
	 * Shows no dialog; switches the screen to its connected state, starts the report animation and
	 * hides the reminder text.
	 */
	private void showDialog() {
		tv_connect_success.setText("体脂秤已连接!");
		img_scale_connect.setVisibility(View.VISIBLE);
		animationDrawable.start();
		tv_remind_info.setVisibility(View.INVISIBLE);
	}
	
	private void getWeightJson() {
	}
	@Override
	protected void onResume(){
		super.onResume();

	}
	public void leftClick(View v){
		// Replaces the base onbackAc behaviour: when opened with "first", back leads to
		// HomeActivity before this screen finishes; otherwise it just finishes.
		if (first!=null&&first.equals("first")) {
			Intent toHome=new Intent(BindScaleActivity.this, HomeActivity.class);
			startActivity(toHome);
			finish();
		}else {
			finish();
		}
	}
	/**
	 * 连接体脂秤
	 * @param enadle   
	 */
	private void scanLeDevice(final boolean enadle){
    
		if(enadle){
			// The delayed stop is posted before the scan starts and fires after SCAN_PERIOD even
			// when a match has already stopped the scan.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					bluetoothAdapter.stopLeScan(mLeScanCallback);	
				}
			}, SCAN_PERIOD);
			bluetoothAdapter.startLeScan(mLeScanCallback);
		}else{
			bluetoothAdapter.stopLeScan(mLeScanCallback);
		}
	}
	//搜索蓝牙
		private LeScanCallback mLeScanCallback = new LeScanCallback() {
			@Override
			public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
				// LE scan results can arrive off the main thread, and showDialog changes views, so
				// the handling runs on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String name = device.getName();
						if ((name != null) && (!name.equals(""))) {
							// Case-sensitive substring match; the scan is stopped before
							// connecting to the device's address.
							if (name.contains("Scale")) {
								bluetoothAdapter.cancelDiscovery();
								bluetoothAdapter.stopLeScan(mLeScanCallback);
								Log.i("搜索到地址", "搜索到地址");
								receiverService.CallConnent(device.getAddress());
								showDialog();						
							}
						}
					}
				});
			}
		};

	@Override
	public void sendJson(String value) {
		JSONObject jb = null;
		try {
			jb = new JSONObject(value);
			// A message without an int key throws JSONException, which the catch below only
			// prints.
			int key = jb.getInt("key");
			Log.i("tizhong", jb.toString());
			if(key==ReceiverService.KEY_SCALE_DISCOVERED){
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BlueToothWorR.toScale(receiverService);
						tv_scale_change.setText("正在检测");
					}
				});
			}
			// mScanning lets only the first SCALE_WEIGHT result open the detail screen; later
			// results are ignored.
			if (key == ParseBlueByteUtil.SCALE_WEIGHT&&mScanning) {
				// Cleared before parsing, so if a field below is missing, the JSONException skips
				// this reading and later readings are still ignored.
				mScanning =false;
				String bmi=jb.getString("bmi");
				weight=Float.parseFloat(jb.getString("weight"));
				String warter=jb.getString("warter");
				String fat=jb.getString("fat");
				String bone=jb.getString("bone");
				String bodyLv=jb.getString("bodyLv");
				String cal=jb.getString("cale");
				String muscle=jb.getString("muscle");
				String age=jb.getString("healthage");
				scaleInfo.clear();
				scaleInfo.add(String.valueOf(weight));
				scaleInfo.add(warter);
				scaleInfo.add(bodyLv);
				scaleInfo.add(bone);
				scaleInfo.add(fat);
				scaleInfo.add(cal);
				scaleInfo.add(muscle);
				// A bmi of exactly "0.0" is replaced by getBmi, which is computed from the stored
				// profile rather than from this reading.
				if(bmi.equals("0.0")){
					scaleInfo.add(getBmi());	
				}else{
					scaleInfo.add(bmi);
				}
				scaleInfo.add(age);
				scaleInfo.add(cal);
				
					Log.i("weight", "weight is   "+weight);
				if(scaleInfo==null||scaleInfo.size()==0){
	
				}else{
					// Stops the report animation, passes scaleInfo as the "info" extra and
					// finishes, so back from the detail screen does not return here.
					animationDrawable.stop();
					Intent to=new Intent();
					to.putExtra("info", (Serializable)scaleInfo);
					to.setClass(this, WeightDetialInfoActivity.class);
					startActivity(to);
					img_report.setVisibility(View.GONE);
					finish();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Unregistering keeps the service from calling into a destroyed activity; the scan is
		// stopped too in case it is still running.
		receiverService.delectOneCallback(this);
		bluetoothAdapter.stopLeScan(mLeScanCallback);
	}

	/**
	 * Height is taken as centimetres. For example, a profile height of 170 and weight of 65 give
	 * 65 / 1.7² ≈ 22.49, formatted as "22.5".
	 */
	private String getBmi() {
		double height = Float.parseFloat(MyApplication.localuserDatamanager
				.getHeight());
		double w = Float.parseFloat(MyApplication.localuserDatamanager
				.getWeight());
		double bmiinfo = w / (Math.pow((height / 100), 2));
		return String.format("%.1f", bmiinfo);
	}
}
