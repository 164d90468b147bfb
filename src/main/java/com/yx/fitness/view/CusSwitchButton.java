/*
 * Draws a rounded track whose colour and knob position follow a float from 0 for off to 1 for on.
 * A click flips toggleOn, moves the knob and notifies the listener through both onToggle methods;
 * the set methods only move it. Motion comes from a spring made on attach and destroyed on detach;
 * each spring update copies its value into position and redraws, and with no spring a move jumps
 * straight to the end. The spring can overshoot past 0 or 1, so drawing clamps the value.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * 开关按钮：点击切换开/关并回调 OnToggleChanged；setToggleOn/Off 只改显示，不回调
 */
public class CusSwitchButton extends View {

    private static final int ON_COLOR = 0xff4ebb7f;
    private static final int OFF_COLOR = 0xffe3e3e3;
    private static final int KNOB_COLOR = 0xffffffff;

    /**
     * Logical state; it changes at once, while position catches up through the animation.
     */
    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private Paint paint;
    private RectF rect = new RectF();
    /** 0 = 关，1 = 开；动画中为中间值 */
    private float position = 0;

    private Spring spring;

    public interface OnToggleChanged {
        void onToggle(boolean on);

        /**
         * Both overloads are called on every click, so a listener implements both and hears each
         * toggle twice.
         */
        void onToggle(boolean on, View v);
    }

    public CusSwitchButton(Context context) {
        this(context, null);
    }

    public CusSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // Clicking is the only path that reaches the listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new spring each attach; starting it at the current state keeps the knob from animating
        // when first shown.
        spring = SpringSystem.create().createSpring();
        // Origami tension 50 and friction 7 set how fast and how springy the knob moves.
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(50, 7));
        spring.setCurrentValue(toggleOn ? 1 : 0);
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                position = (float) spring.getCurrentValue();
                // Each spring step redraws with the new knob position.
                invalidate();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spring != null) {
            // Destroying releases the spring; setting null makes moveTo jump without animation
            // until the next attach.
            spring.destroy();
            spring = null;
        }
    }

    /**
     * 用户点击：切换状态并回调
     */
    private void toggle(boolean animate) {
        toggleOn = !toggleOn;
        moveTo(toggleOn, animate);
        if (listener != null) {
            listener.onToggle(toggleOn);
            listener.onToggle(toggleOn, this);
        }
    }

    public void setToggleOn(boolean animate) {
        toggleOn = true;
        moveTo(true, animate);
    }

    public void setToggleOff(boolean animate) {
        toggleOn = false;
        moveTo(false, animate);
    }

    private void moveTo(boolean on, boolean animate) {
        float end = on ? 1 : 0;
        // Animated moves only set the target; position then changes through the spring listener.
        if (animate && spring != null) {
            spring.setEndValue(end);
        } else {
            if (spring != null) {
                // Resetting the spring too keeps a later animated move from starting at a stale
                // value.
                spring.setCurrentValue(end);
            }
            position = end;
            invalidate();
        }
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size 50 by 30 dp, limited by resolveSize to the parent's spec, e.g. 100x60 px at
        // density 2.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        // Clamped because the spring can overshoot; 1.1 would push the knob past the track end.
        float p = Math.max(0, Math.min(1, position));
        // 底色从关的灰色过渡到开的绿色
        paint.setColor(blend(OFF_COLOR, ON_COLOR, p));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Gap of one fifteenth of the height between knob and track edge, e.g. h 60 gives border 4
        // and knob radius 26.
        float border = h / 15;
        float knobR = radius - border;
        // The knob centre slides from radius to w - radius; with w 100 and h 60 it moves from 30
        // to 70.
        float cx = radius + (w - 2 * radius) * p;
        paint.setColor(KNOB_COLOR);
        canvas.drawCircle(cx, radius, knobR, paint);
    }

    private static int blend(int from, int to, float p) {
        // Interpolates each 8-bit channel on its own, e.g. p 0.5 on red goes from e3 (227) toward
        // 4e (78) and gives 152 (0x98).
        int a = (int) (((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * p);
        int r = (int) (((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * p);
        int g = (int) (((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * p);
        int b = (int) ((from & 0xff) + ((to & 0xff) - (from & 0xff)) * p);
        // Repacks the channels as ARGB; the int casts round each channel down.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
