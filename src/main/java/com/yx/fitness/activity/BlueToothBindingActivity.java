/*
 * Device picker for binding. The fitness icon opens GetScalInfoActivity when a scale address is
 * stored, and SearchSacleActivity with "first" otherwise. The round icon opens
 * ConnextEquipmentActivity, and tv_jump goes to HomeActivity and finishes. onResume refreshes both
 * icons from MyApplication's state each time the screen returns.
 */
package com.yx.fitness.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.yx.fitness.MyApplication;
import com.yx.fitness.R;

/**
 * 蓝牙绑定页面
 * 
 * @ClassName BlueToothBindingActivity
 * 
 */
public class BlueToothBindingActivity extends BaseActivity implements
		OnClickListener {

	private ImageView img_bind_fitness;
	private ImageView img_bind_round;
	private TextView tv_jump;
	private String devicecode="n";

	@Override
	public void initView() {
		img_bind_fitness = (ImageView) findViewById(R.id.img_bind_fitness);
		img_bind_round = (ImageView) findViewById(R.id.img_bind_round);
		tv_jump = (TextView) findViewById(R.id.tv_jump);
	}

	@Override
	public void setContentview() {
		setContentView(R.layout.activity_bluetoothbinding);
	}

	@Override
	public void setListen() {
		img_bind_fitness.setOnClickListener(this);
		img_bind_round.setOnClickListener(this);
		tv_jump.setOnClickListener(this);
	}

	@Override
	public void setDate() {
		tv_title.setText("选择绑定设备");	
	}
	@Override
	protected void onResume(){
		super.onResume();
		// The band icon shows as bound only while isConnect is true and mDeviceAddress is
		// non-empty; the && stops before equals when isConnect is false.
		if(MyApplication.isConnect&&!MyApplication.mDeviceAddress.equals("")){
			img_bind_round.setImageResource(R.mipmap.shouhuan_but);
		}else{
			img_bind_round.setImageResource(R.mipmap.sh_but_n);
		}
		// Either a non-empty sDeviceAddress or a non-empty miniDeviceAddress gives the bound scale
		// icon.
		if(MyApplication.sDeviceAddress!=null&&!MyApplication.sDeviceAddress.equals("")){
			img_bind_fitness.setImageResource(R.drawable.wszl_cheng_but_bd);
		}else if(MyApplication.miniDeviceAddress!=null&&!MyApplication.miniDeviceAddress.equals("")){
			img_bind_fitness.setImageResource(R.drawable.wszl_cheng_but_bd);
		}else{
			img_bind_fitness.setImageResource(R.mipmap.tzcgl_mini_iocn);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only sDeviceAddress decides the route here, so a stored miniDeviceAddress alone still
		// leads to SearchSacleActivity.
		case R.id.img_bind_fitness:
			//判断是否绑定过
			if(MyApplication.sDeviceAddress!=null&&!MyApplication.sDeviceAddress.equals("")){
				//已经绑定
				Intent intent=new Intent(this, GetScalInfoActivity.class);
				startActivity(intent);
			}else{
				//检索过程
				Intent intent = new Intent(this, SearchSacleActivity.class);
				intent.putExtra("first", "first");
				startActivity(intent);	
			}
			break;
		case R.id.img_bind_round:	
			Intent intent=new Intent(this, ConnextEquipmentActivity.class);
			startActivity(intent);
			
			break;
		case R.id.tv_jump:
			Intent home=new Intent(this, HomeActivity.class);
			startActivity(home);
			// finish removes this picker, so back from HomeActivity does not return to it.
			finish();
			break;
		default:
			break;
		}
	}


}
