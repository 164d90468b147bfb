/*
 * Text view that sinks under the finger: on press it animates its Y translation from 0 to
 * BottomBtnOff over 120 ms, and on release, cancel or a move outside its bounds it animates from
 * wherever it is back to 0. The bounds come from the sizes saved in onMeasure. The isup flag lets
 * only one return animation run at a time, while press animations start without such a check.
 * Touch handling is otherwise unchanged, since dispatchTouchEvent always hands the event on to
 * TextView.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * 触摸效果的View
 */
public class TouchTextView extends TextView {
    /**
     * True from the start to the end of a return animation; doanimup reads it to skip starting
     * another.
     */
    private boolean isup = false;
    int widthSize, heightSize;
    /**
     * Press offset in pixels. It is 0 until set, so by default a press moves nothing; a value of 8
     * moves the view 8 px down while pressed.
     */
    float BottomBtnOff;

    public float getBottomBtnOff() {
        return BottomBtnOff;
    }

    public void setBottomBtnOff(float bottomBtnOff) {
        BottomBtnOff = bottomBtnOff;
    }

    public TouchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the sizes from the incoming specs for the out-of-bounds test in
        // dispatchTouchEvent.
        widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Animates translationY from f to x; used for the press, which always starts from 0.
     */
    private void doanim(float f, float x, Interpolator interpolator) {
        ValueAnimator animo = ValueAnimator.ofFloat(f, x);
        animo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float off = (Float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(TouchTextView.this, off);
            }
        });
        animo.setInterpolator(interpolator);
        animo.setDuration(120);
        animo.start();
    }

    private void doanimup(float f, float x, Interpolator interpolator) {
        // 回弹动画进行中时不重复启动
        if (!isup) {
            ValueAnimator animo = ValueAnimator.ofFloat(f, x);
            animo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float off = (Float) animation.getAnimatedValue();
                    ViewHelper.setTranslationY(TouchTextView.this, off);
                }
            });
            // The start and end listeners bracket isup, so the many MOVE events of one slide
            // outside the bounds start the return animation only once.
            animo.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    isup = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isup = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            animo.setInterpolator(interpolator);
            animo.setDuration(120);

            animo.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doanim(0f, BottomBtnOff, new DecelerateInterpolator());
                break;
            case MotionEvent.ACTION_MOVE:
                // Event coordinates are relative to this view, so leaving the rectangle from 0,0
                // to widthSize,heightSize on any side counts as sliding off.
                if (event.getX() > widthSize || event.getY() > heightSize || event.getX() < 0 || event.getY() < 0) {
                    doanimup(ViewHelper.getTranslationY(this), 0f, new AccelerateInterpolator());
                }
                break;
            case MotionEvent.ACTION_UP:
                doanimup(ViewHelper.getTranslationY(this), 0f, new AccelerateInterpolator());
                break;
            case MotionEvent.ACTION_CANCEL:
                doanimup(ViewHelper.getTranslationY(this), 0f, new AccelerateInterpolator());
                break;
            default:
                break;
        }
        // The result of TextView's dispatch is returned, so clicks and long presses still work.
        return super.dispatchTouchEvent(event);
    }
}
