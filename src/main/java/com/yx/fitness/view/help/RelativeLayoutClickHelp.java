/*
 * A RelativeLayout that gives pressed feedback for its whole area by dropping its own alpha, and
 * with it the alpha of all its children, to 0.3 on touch down and back to 1 on up or cancel.
 */
package com.yx.fitness.view.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 给viewgroup统一处理点击时的半透明反馈
 */

public class RelativeLayoutClickHelp extends RelativeLayout {
    public RelativeLayoutClickHelp(Context context) {
        super(context);
    }

    public RelativeLayoutClickHelp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutClickHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.3f);
                break;
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        // Passing every event on to the parent keeps its click and long-press handling intact.
        return super.onTouchEvent(event);
    }
}
