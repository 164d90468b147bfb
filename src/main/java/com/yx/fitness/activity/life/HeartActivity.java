/*
 * Runs the heart rate screen: it lists the server's records for a chosen date and runs a live
 * measurement on the band. Tapping start sends the heart-rate command and plays an animation, and
 * the band's replies arrive as JSON in getBlueJson. The first nonzero reading stops the
 * measurement, is uploaded with its timestamp and opens OnceHeartResultActivity. onResume resets
 * the start button and isFirst and reloads the history for mTime, which the date picker updates.
 * mHeartListInfo caches the last non-empty response, and onItemClick reads from it.
 */
package com.yx.fitness.activity.life;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.Globle;
import com.yx.fitness.MyApplication;
import com.yx.fitness.R;
import com.yx.fitness.activity.BlueBaseActitity;
import com.yx.fitness.adapter.life.HeartListAdapter;
import com.yx.fitness.bluetooth.help.BlueUUIDChannel;
import com.yx.fitness.db.DBHelpManage;
import com.yx.fitness.dlfitmanager.utils.DeUtils;
import com.yx.fitness.javabean.life.HeartListInfo;
import com.yx.fitness.okhttpclient.BaseHttpCallBack;
import com.yx.fitness.okhttpclient.YxOkHttpManger;
import com.yx.fitness.util.DateFormatUtil;
import com.yx.fitness.util.IntentUtil;
import com.yx.fitness.util.ParseBlueByteUtil;
import com.yx.fitness.util.ToastUtil;
import com.yx.fitness.view.TimeChooseView;
import com.yx.fitness.view.UserBar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心率检测界面
 */
public class HeartActivity extends BlueBaseActitity implements UserBar.UserbarCallback, TimeChooseView.TimeCallbak, View.OnClickListener, AdapterView.OnItemClickListener {
	private TimeChooseView timeChooseView;
	private ListView listView;
	private UserBar userBar;
	private String mTime;
	private RelativeLayout rlContent;
	private TextView tvStart, tvValue;
	private ImageView ivStart;
	private Bitmap bitmap;
	private AnimationDrawable animationDrawable;
	private HeartListAdapter heartListAdapter;
	private String nowTime;
	/**
	 * heartvalue holds the latest reading and nowTime the time of the accepted one; sendheart
	 * sends both.
	 */
	private int heartvalue = 0;
	private HeartListInfo mHeartListInfo; // 历史记录信息类
	private DBHelpManage dbHelpManage;
	/**
	 * Lets only one reading be accepted per measurement; onResume sets it back to true.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heart);

		init();
		initView();
	}

	/**
	 * 获取数据
	 */
	private void init() {
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.heart_wave);
		dbHelpManage = new DBHelpManage(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		userBar = (UserBar) findViewById(R.id.bar_heart);
		timeChooseView = (TimeChooseView) findViewById(R.id.time_heart);
		// Starts as the date the picker shows, so the first load in onResume uses that date.
		mTime = timeChooseView.getTimeText();
		listView = (ListView) findViewById(R.id.lv_heart);
		tvStart = (TextView) findViewById(R.id.tv_heart_start);
		tvValue = (TextView) findViewById(R.id.tv_heart_rate);
		rlContent = (RelativeLayout) findViewById(R.id.rl_heart_content);
		ivStart = (ImageView) findViewById(R.id.iv_heart_start);

		tvStart.setOnClickListener(this);
		timeChooseView.timeChange(this);
		userBar.UserOnTouchBackCallBack(this);

		ivStart.setBackgroundResource(R.drawable.heart_start);
		// The heart_start background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		animationDrawable = (AnimationDrawable) ivStart.getBackground();
		heartListAdapter = new HeartListAdapter(this);
		listView.setAdapter(heartListAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void userBarCallback(int Tag) {
		switch (Tag) {
			case UserBar.TOUCH_BACK:
				this.onbackAc();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getHeartListData(mTime);
		// Restores the idle state, so after coming back from the result page the button can be
		// used again.
		rlContent.setVisibility(View.VISIBLE);
		ivStart.setVisibility(View.INVISIBLE);
		tvStart.setClickable(true);
		tvStart.setText("开始检测");
		isFirst = true;
		tvStart.setBackgroundResource(R.drawable.selector_blue_start);
	}

	/**
	 * 获取历史记录
	 *
	 * @param time
	 */
	private void getHeartListData(String time) {

		String url = Globle.HbBaseUrl + "/detection/detectionList";
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("userId", MyApplication.localuserDatamanager.getUserId());
		maps.put("date", time);
		YxOkHttpManger.getInstance().postHttp(url, maps, new BaseHttpCallBack<HeartListInfo>() {

			@Override
			public void onFailure(Request request, IOException e) {
				Log.i("onFailure", "onFailure");

			}

			@Override
			public void onSuccess(Response response, HeartListInfo heartListInfo) {
				Log.i("onSuccess", heartListInfo.toString());
				if (heartListInfo.getDetectionList() == null
						|| heartListInfo.getDetectionList().getHeartList() == null
						|| heartListInfo.getDetectionList().getHeartList().size() == 0) {
					// Empties the cached list in place, so a previous date's records are no longer
					// what onItemClick reads, and shows 0.
					if (mHeartListInfo != null && mHeartListInfo.getDetectionList().getHeartList().size() != 0) {
						mHeartListInfo.getDetectionList().getHeartList().clear();

					}
					heartListAdapter.notifyDataSetChanged();
					tvValue.setText("0");
				} else {
					// The first record's frequency is shown as the current value, and the response
					// is cached for onItemClick.
					int value = heartListInfo.getDetectionList().getHeartList().get(0).getFrequency();
					tvValue.setText(value + "");
					mHeartListInfo = heartListInfo;
					heartListAdapter.setData(heartListInfo);

				}
			}

			@Override
			public void onError(Response response, int code, Exception e) {

				Log.i("onError", "onError");
			}
		});
	}

	/**
	 * 上传心率检测结果
	 */
	public void sendheart() {
		Map<String, String> maps = new HashMap<String, String>();
		String url = Globle.HbBaseUrl + "/detection/addDetection";
		// The body field detectionData is a one-element JSON array string, for example
		// [{"detectionDate":nowTime,"frequency":72,"userDetectionId":userId}].
		JSONArray array = new JSONArray();
		JSONObject json = new JSONObject();

		try {
			json.put("detectionDate", nowTime);
			json.put("frequency", heartvalue);
			json.put("userDetectionId", MyApplication.localuserDatamanager.getUserId());
			array.put(json);
			maps.put("detectionData", array.toString());
			Log.i("userDetectionId", MyApplication.localuserDatamanager.getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The result is only logged; the upload is not retried.
		YxOkHttpManger.getInstance().postHttp(url, maps, new BaseHttpCallBack<String>() {

			@Override
			public void onFailure(Request request, IOException e) {

				Log.i("onFailure", "onFailure");
			}

			@Override
			public void onSuccess(Response response, String text) {

				Log.i("onSuccess", text);
			}

			@Override
			public void onError(Response response, int code, Exception e) {

				Log.i("onError", "onError");
			}
		});
	}

	@Override
	public void timeChangeBack() {
		String time = timeChooseView.getTimeText();
		// 记下所选日期，回到本页时按它重载
		mTime = time;
		getHeartListData(time);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_heart_start:
				// Both the service from the base class and the connection flag are needed before
				// the band is asked to measure.
				if (mService == null || !MyApplication.isConnect) {
					ToastUtil.tos(getApplicationContext(), "请先连接手环");
					Log.i("mService", "mService=null");
				} else {
					startHeart(v);
					// The button stays unclickable until onResume resets it, so a second
					// measurement cannot start while one runs.
					tvStart.setText("检测中");
					tvStart.setClickable(false);
					tvStart.setBackgroundResource(R.drawable.shape_no_click);
				}
				break;

			default:
				break;
		}

	}

	private void startHeart(View v) {
		BlueUUIDChannel.heartRate(mService);
		rlContent.setVisibility(View.GONE);
		ivStart.setVisibility(View.VISIBLE);
		animationDrawable.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the cached list, and its date is formatted with getHeartTime, as the
		// live path does, before the result page opens.
		String time = mHeartListInfo.getDetectionList().getHeartList()
				.get(position).getDate();
		String times = DateFormatUtil.getHeartTime(time);
		int heart = mHeartListInfo.getDetectionList().getHeartList()
				.get(position).getFrequency();
		toResult(heart, times);
	}

	/**
	 * 跳转结果页面
	 */
	private void toResult(int value, String time) {
		// 页面跳转
		Bundle bundle = new Bundle();
		// The result page reads the keys "heartValue" and "time".
		bundle.putInt("heartValue", value);
		bundle.putString("time", time);
		IntentUtil.startActivity(this, OnceHeartResultActivity.class, bundle);
		DeUtils.ac_slid_open(this);
	}

	/**
	 * 返回json
	 */
	@Override
	public void getBlueJson(String value) {
		// 对数据进行判断
		JSONObject json = null;
		try {
			json = new JSONObject(value);
			// value must be a JSON object with an int "key"; if it is missing, getInt throws
			// JSONException, which is caught below and the message is dropped.
			int key = json.getInt("key");

			// Band messages are told apart by their numeric "key". HEART_START acknowledges the start
			// of a measurement, and HEART_RECEIVE carries a reading in "heart".
			switch (key) {
				case ParseBlueByteUtil.HEART_START:
					Log.i("HEART_START", "HEART_START");
					break;

				case ParseBlueByteUtil.HEART_RECEIVE:
					heartvalue = json.getInt("heart");
					// For example, with readings 0, 0, 78, 80, the zeros are skipped, 78 is taken
					// and 80 is ignored because isFirst is then false; the timestamp is set first
					// because sendheart and the result page both use it.
					if (heartvalue!=0&&isFirst) {
						isFirst = false;
						// 每次检测记下自己的时间
						nowTime = DateFormatUtil.getNowAndMiaoTime();
						BlueUUIDChannel.closeHeartRate(mService);
						sendheart();
						toResult(heartvalue, DateFormatUtil.getHeartTime(nowTime));
					}

					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
