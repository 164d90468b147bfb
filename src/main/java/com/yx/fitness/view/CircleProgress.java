/*
 * Draws a faint full ring and, while rotating, a bright quarter arc that advances STEP degrees
 * each frame; when stopped, the bright paint covers the whole ring. The animation drives itself:
 * each draw in the rotating state schedules the next redraw, and clearing the flag ends the chain
 * on the next draw. Only isRotate is written from other threads; angle is touched only in onDraw.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 同步数据时转动的圆环；setRotate/setRetateState 可在子线程调用（用 postInvalidate 重绘）
 */
public class CircleProgress extends View {

    /** 每帧转过的角度 */
    private static final int STEP = 8;
    /**
     * Delay between frames in ms, so one turn of 360 / 8 = 45 frames takes roughly 0.72 s.
     */
    private static final long FRAME = 16;

    private Paint ringPaint;
    private Paint arcPaint;
    private RectF oval = new RectF();
    /**
     * volatile so a change made on a worker thread is seen by the next onDraw on the UI thread.
     */
    private volatile boolean isRotate = false;
    private float angle = 0;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths scale with density so the ring is 3dp thick on any screen.
        float density = getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        // Translucent white for the track, opaque white for the moving arc.
        ringPaint.setColor(0x33ffffff);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xffffffff);
    }

    /**
     * 开始转动
     */
    public void setRotate() {
        isRotate = true;
        postInvalidate();
    }

    /**
     * @param rotate false 停止转动
     */
    public void setRetateState(boolean rotate) {
        isRotate = rotate;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Inset by the stroke width so the stroke is not clipped; the square uses the shorter
        // side.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (isRotate) {
            // The arc spans 90 degrees from angle, which wraps modulo 360, e.g. 352 + 8 becomes 0.
            canvas.drawArc(oval, angle, 90, false, arcPaint);
            angle = (angle + STEP) % 360;
            // Schedules the next frame; the chain stops at the first draw where isRotate is false.
            postInvalidateDelayed(FRAME);
        } else {
            // 停止时画满整圈，表示同步完成
            canvas.drawArc(oval, 0, 360, false, arcPaint);
        }
    }
}
