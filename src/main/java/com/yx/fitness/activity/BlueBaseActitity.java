/*
 * Base for activities that take JSON from the shared ReceiverService. onCreate registers, sendJson
 * forwards each message to the subclass's getBlueJson, and onDestroy unregisters.
 */
package com.yx.fitness.activity;

import android.os.Bundle;

import com.yx.fitness.MyApplication;
import com.yx.fitness.bluettooth.ReceiverService;
import com.yx.fitness.bluettooth.ReceiverService.ServiceCallback;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;

public abstract class BlueBaseActitity extends FinshBaseActivity implements ServiceCallback{

	protected ReceiverService mService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MyApplication.businessService must be set before any subclass is created.
		mService=MyApplication.businessService;
		mService.addCallback(this);
	}
	@Override
	public void sendJson(String value) {
		getBlueJson(value);
	}
	public abstract void getBlueJson(String value);
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		mService.delectOneCallback(this);
	}
}
