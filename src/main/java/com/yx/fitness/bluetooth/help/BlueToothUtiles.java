/*
 * Static helpers for the Bluetooth link. They check and enable the adapter, keep per-device
 * connection flags in MyApplication, and write fixed command frames through ReceiverService to the
 * data channel's write characteristic. Both writers sleep on the calling thread before sending, so
 * they block their caller.
 */
package com.yx.fitness.bluetooth.help;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.yx.fitness.MyApplication;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.util.EquUuid;

import java.util.Calendar;

/**
 * Describe: 蓝牙相关操作
 */
public class BlueToothUtiles {
	/**
	 * 设备tag
	 */
	public  static final int RING_TAG = 0;// 连接的戒指
	public  static final int SCAL_TAG = 1;// 连接的圈铁
/**
 * 蓝牙是否开启或者存在
 * */
public static  boolean isOper(BluetoothAdapter mAdapter){
	// A null adapter counts the same as a disabled one.
	if (mAdapter == null || !mAdapter.isEnabled()) {
		return false;
	}
	return true;
}
/***
 * 打开蓝牙
 */
public static  void openBlueTooth(BluetoothAdapter mBluetoothAdapter){
	  mBluetoothAdapter.enable();
}
/**
 * 改变全局里面当前的状态 参数类型 
 */
public static void isConnected(boolean isconnect,Context context,int tag){
	// Tags other than RING_TAG and SCAL_TAG change no flag.
	switch (tag) {
	case RING_TAG:
		MyApplication.isConnect = isconnect;// 将连接状态 更改
		break;
	case SCAL_TAG:
		//圈铁设备的连接状态
		MyApplication.scalIsConnect = isconnect;
		break;
	}
}
	/**
	 * 打开蓝牙时时间同步
	 * 
	 */
	public static void setSystemTime(ReceiverService service){
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Calendar c = Calendar.getInstance();
		// The year is sent as an offset from 2000 in one byte.
		int yeay = c.get(Calendar.YEAR)-2000;
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int sec = c.get(Calendar.SECOND);
		// Calendar counts Sunday as 1, so after subtracting 1 Sunday is 0. It is then mapped to 7,
		// giving Monday=1 through Sunday=7.
		int week = c.get(Calendar.DAY_OF_WEEK)-1;
		Log.i("month", month+"----------------");
		if (week == 0) 
		{
			week = 7;
		}
		// Frame layout: two header bytes, then year, month (1-12, since Calendar months start at
		// 0), day, hour, minute, second and weekday. Index 9 holds a check byte, and the last ten
		// bytes stay zero.
		byte[] time_sync = new byte[20];
		time_sync[0] = (byte)0xC2;
		time_sync[1] = (byte)0x07;
		time_sync[2] = (byte)(yeay&0xFF);
		time_sync[3] = (byte)(month&0xFF);
		time_sync[4] = (byte)(day&0xFF);
		time_sync[5] = (byte)(hour&0xFF);
		time_sync[6] = (byte)(min&0xFF);
		time_sync[7] = (byte)(sec&0xFF);
		time_sync[8] = (byte)(week&0xFF);
		// The check byte XORs bytes 2 to 8; for example, values 1,2,3,4,5,6,7 give 1^2^3^4^5^6^7 =
		// 0.
		time_sync[9] = (byte)(time_sync[2]^time_sync[3]^time_sync[4]^time_sync[5]^time_sync[6]^time_sync[7]^time_sync[8]); 
	    boolean issync = service.writeNormalCharacteristic(time_sync, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE,"");
	    Log.i("issync", issync+"");
	}
	/**
	 * 获取当前步数的方法
	 */
	public static boolean getCruentStep(ReceiverService service){
		// Waits half a second before sending, then returns whatever writeNormalCharacteristic
		// returns.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// A fixed four-byte step query frame, sent unchanged.
		byte[] step = {(byte) 0xC6,(byte)0x01,(byte)0x08,0x08};
		return service.writeNormalCharacteristic(step, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE, "");
	}
}
