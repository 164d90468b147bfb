/*
 * An ImageView that fades to 30% opacity while pressed and returns to full opacity when the touch
 * lifts or is cancelled, then passes every event on to the normal ImageView handling so clicks
 * still fire.
 */
package com.yx.fitness.view.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView点击时半透明反馈
 */

public class ImageViewClickHelp extends ImageView {
    public ImageViewClickHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageViewClickHelp(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageViewClickHelp(Context context) {
        this(context, null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.3f);
                break;
            // Falls through into the cancel case, which sets the same full opacity again.
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        return super.onTouchEvent(event);
    }
}
