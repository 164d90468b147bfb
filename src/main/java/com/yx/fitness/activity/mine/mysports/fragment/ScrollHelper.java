/*
 * Reports horizontal swipes on a RecyclerView. The touch listener remembers where the finger went
 * down. On release or cancel, it passes the x distance to the callback when that distance exceeds
 * the system touch slop.
 */
package com.yx.fitness.activity.mine.mysports.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ScrollHelper {
	float lastX;
	float mTouchSlop = 0;
	private OnScrollHelperCallback call ;
	public void setOnCallBack(OnScrollHelperCallback call) {
		this.call = call;
	}
	
	public interface OnScrollHelperCallback {
		void call(float flag_xoff);
	}

	public ScrollHelper(Context context, RecyclerView rec) {
		ViewConfiguration viewconfig = ViewConfiguration.get(context);
		mTouchSlop = viewconfig.getScaledTouchSlop(); // 判断被认为是拖动的阈值
		rec.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					lastX = event.getX();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// A positive value means a rightward swipe: down at 300 and up at 250 gives
					// -50.
					float deltaX = event.getX() - lastX;// 当前坐标减去起始位置
					if (Math.abs(deltaX) > mTouchSlop) { // 超过阈值判断为拖动。
						if (call!=null) {
							call.call(deltaX);
						}
					}
					break;
				}
				// Returning false leaves the RecyclerView's own scrolling intact.
				return false;
			}
		});
	}

}
