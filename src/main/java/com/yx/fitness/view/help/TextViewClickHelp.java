/*
 * A TextView that fades to 30% opacity while pressed and returns to full opacity when the touch
 * lifts or is cancelled; touches outside the view are only logged.
 */
package com.yx.fitness.view.help;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TexView 点击时半透明反馈
 */

public class TextViewClickHelp extends TextView {
    public TextViewClickHelp(Context context) {
        super(context);
    }

    public TextViewClickHelp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewClickHelp(Context context, AttributeSet attrs, int defStyleAttr) {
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
                // Logs under the cancel tag, then falls through to the cancel case.
                Log.i("ACTION_CANCEL","ACTION_CANCEL");
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Log.i("超出","超出");
                break;
        }
        // super still handles the event, so click listeners fire as usual.
        return super.onTouchEvent(event);
    }
}
