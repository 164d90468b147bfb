/*
 * Base activity for screens with a shared title bar. onCreate hides the window title, records the
 * screen size, sets the layout, binds the bar views and wires the two bar icons to leftClick and
 * rightClick. It then calls initView, setListen and setDate in that order, so subclasses can use
 * tv_title and the size fields in any of them.
 */
package com.yx.fitness.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.FinshBaseActivity;

/**
 * 跟目录的activit
 * @Description: 所有的activity继承这个类
 */
public abstract class BaseActivity extends FinshBaseActivity {
	
	protected int screenWidth;
	protected int screenHeight;
	protected View ll_bar;
	protected ImageView img_left;
	protected TextView tv_title;
	protected ImageView img_right;
	Context context;
	Toast toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取屏幕的宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// Window features must be requested before content is set, so setContentview comes after
		// the title request. The layout must contain ll_bar, img_left, tv_tile and img_right, or
		// the listener calls below fail on null.
		setContentview();
		ll_bar=  findViewById(R.id.ll_bar);
		img_left = (ImageView) findViewById(R.id.img_left);
		tv_title = (TextView) findViewById(R.id.tv_tile);
		img_right = (ImageView) findViewById(R.id.img_right);
		img_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				leftClick(v);
			}
		});
		img_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rightClick(v);				
			}
		});
		initView();	
		setListen();	
		setDate();
	}
	/**
	 * 设置contentview 的方法
	 */
	public abstract void setContentview();
	/**
	 * 初始化view 的方法
	 */
	public abstract void initView();
	/**
	 * 设置监听
	 */
	public abstract void setListen();
	/**
	 * 设置数据
	 */
	public abstract void setDate();
	
	/**
	 * Reuses one Toast, so quick calls replace the shown text instead of queueing; null or empty
	 * info is ignored.
	 */
	public void ShowToast(String info) {
		if (!TextUtils.isEmpty(info)) {
			if (toast == null) {
				toast = Toast.makeText(getApplicationContext(), info,
						Toast.LENGTH_SHORT);
			} else {
				toast.setText(info);
			}
			toast.show();
		}
	}
	
	/**
	 * 通过设备密度，将dip转成px。
	 */
	public static int dip2px(Context context, float dipValue) {
		// Rounds to nearest for positive values: 10 dip at density 1.5 gives 15.0 + 0.5, cast to
		// 15; at density 2.0, 10.3 dip gives 21.1, cast to 21.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	/**
	 * 左按钮点击
	 * @param v
	 */
	public void  leftClick(View v){
		onbackAc();
	}
	/**
	 * 右按钮的点击
	 * @param v
	 */
	public void  rightClick(View v){
		
	}
}
