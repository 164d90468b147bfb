/*
 * Handles Bluetooth GATT broadcasts by comparing the intent action with ReceiverService constants
 * and one literal action string. Depending on the match, it shows a toast, clears or sets flags on
 * MyApplication, or passes work to BlueToothUtiles.
 */
package com.yx.fitness.bluettooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.yx.fitness.MyApplication;
import com.yx.fitness.bluetooth.help.BlueToothUtiles;

public class BluetoothReceiver extends BroadcastReceiver {
	private ReceiverService service;

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// This is read again on every broadcast, so setSystemTime below gets whatever instance
		// MyApplication holds at the time the broadcast arrives.
		service = MyApplication.businessService;
		if (ReceiverService.ACTION_GATT_CONNECTED.equals(action)) {
			Toast.makeText(context, "连接", Toast.LENGTH_SHORT).show();
		} else if (ReceiverService.ACTION_GATT_DISCONNECTED.equals(action)) {
			MyApplication.isConnect = false;
		} else if (ReceiverService.ACTION_GATT_DISCONNECTED_CHENG
				.equals(action)) {
			MyApplication.scalIsConnect = false;
		} else if (ReceiverService.ACTION_GATT_SERVICES_DISCOVERED_SHOUHUAN
				.equals(action)) {

			Toast.makeText(context, "发现服务", Toast.LENGTH_SHORT).show();
			BlueToothUtiles.setSystemTime(service);
		} else if (ReceiverService.ACTION_GATT_SERVICES_DISCOVERED_CHENG
				.equals(action)) {
			Log.i("发现称的服务", "发现称的服务");
		} else if (ReceiverService.ACTION_DATA_AVAILABLE.equals(action)) {

		} else if ("com.5.yx.fitness.blue.ACTION_GATT_CONNECTED_CHENG"
				.equals(action)) {
			// This branch matches a literal action string, not a ReceiverService constant, and it
			// is the only branch here that sets isOta.
			MyApplication.isOta = true;
		} else if (ReceiverService.ACTION_GATT_CONNECTED_SHOUHUAN
				.equals(action)) {
			BlueToothUtiles.isConnected(true, context, BlueToothUtiles.RING_TAG);
		}
	}

}
