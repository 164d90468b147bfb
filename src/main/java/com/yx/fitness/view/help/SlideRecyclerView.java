/*
 * A RecyclerView that reports a horizontal swipe to a callback when the finger lifts more than 250
 * pixels to the left or right of where it went down. Every event is still passed on to the normal
 * scrolling.
 */
package com.yx.fitness.view.help;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description:可回调左右滑动的RecyclerView
 */

public class SlideRecyclerView extends RecyclerView {
    public static final int SLIDE_LEFT=1;
    public static final int SLIDE_RIGHT=2;
    float downX, downY;
    public SlideCallBack slideCallBack;
    public SlideRecyclerView(Context context) {
        super(context);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The down position is kept in fields so the matching up event can measure the
                // distance.
                downX = e.getX();
                downY = e.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float upX = e.getX();
                float upY = e.getY();
                // A leftward move reports SLIDE_RIGHT, for example down at 600 and up at 300 gives
                // 300 > 250. A move of 250 or less, or a purely vertical one, reports nothing.
                if (downX - upX > 250) {
                    if (slideCallBack!=null){
                        slideCallBack.RecycleSlideCallBack(SLIDE_RIGHT);
                    }
                }
                else if (upX - downX > 250) {
                    if (slideCallBack!=null){
                        slideCallBack.RecycleSlideCallBack(SLIDE_LEFT);
                    }
                }
                break;

            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * Replaces any earlier callback; null stops the reports.
     */
    public void setSlide(SlideCallBack slide){
        this.slideCallBack=slide;
    }
    public interface SlideCallBack{
        void RecycleSlideCallBack(int  direction);
    }

}
