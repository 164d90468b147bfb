package com.yx.fitness.bluetooth.help;

import android.util.Log;

import com.yx.fitness.MyApplication;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.util.EquUuid;

public class BlueToothWorR {
	/**
	 * Read once when the class loads, so it keeps whatever service existed at that moment.
	 */
	public static ReceiverService service =  MyApplication.businessService;
	/**
	 * 命令1
	 */
	public static void toScale(ReceiverService mservice){
		try {
			Thread.sleep(500);
		} catch (Exception e) {
		}
		byte[] offlist = new byte[11];
		for (int i = 0;i<offlist.length;i++) {
			offlist[i] = 0x00;
		}
		offlist[0] = (byte) 0xFD;
		offlist[1] = (byte) 0x37;
		// Byte 3 is already zero from the loop; all bytes except 0, 1 and 10 stay zero.
		offlist[3] = 0x00;
		offlist[10] = (byte) 0xCA;
		boolean istrue = mservice.writeNormalCharacteristicCheng(offlist, EquUuid.DATA_CHANAL_SERVICE_UUID,
				EquUuid.DATA_CHANAL_SCANLE_BASE_WTITE,"scale");
		Log.i("istrue", istrue+"");
	}
	/**
	 * 命令3心率同步
	 */
	public static boolean rateSynchronize(ReceiverService mservice){
		byte[] cmd = {(byte) 0xB3,0x00,0x00};
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Writes through the mservice argument: the static service is taken at class load and goes
		// stale when the service is created again.
		return mservice.writeNormalCharacteristic(cmd, EquUuid.DATA_CHANAL_SERVICE_UUID, EquUuid.DATA_CHANAL_BASE_WRITE,"rate");
	}
}
