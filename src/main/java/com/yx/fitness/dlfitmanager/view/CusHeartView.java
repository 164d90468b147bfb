/*
 * Draws a filled heart that keeps growing out from the view centre and fading, with several copies
 * at different sizes on screen at once. Each Scale in scales holds a step from 0 to 255. onDraw
 * turns each step into a size fraction and draws the heart at that size, with opacity falling as
 * it grows, then advances every step by one. A new heart is appended when the newest reaches 88,
 * and the oldest is dropped once it passes 255. Each frame schedules the next redraw 48 ms later
 * until cancel sets isCancel.
 */
package com.yx.fitness.dlfitmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 心形波纹扩散动画
 */
public class CusHeartView extends View {

    /**
     * Multiplier on the heart's box. At step 255 the heart spans 1.5 times the view's width and
     * height, so it extends past the view bounds.
     */
    private final static float Area = 1.5f;
    Paint paint;
    Path path;
    private float width;
    private float height;
    private float[] medPoint = new float[2];
    /**
     * Once true, onDraw draws nothing and schedules no further frame; nothing here sets it back to
     * false.
     */
    private boolean isCancel = false;

    private List<Scale> scales = new ArrayList<>();

    public CusHeartView(Context context) {
        this(context, null);
    }

    public CusHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ff6969"));
        paint.setAntiAlias(true);
        paint.setDither(true);

        path = new Path();

        // Starts three hearts at steps 140, 70 and 0, oldest first, so they appear already spread
        // out.
        for (int i = 2; i > -1; i--) {
            Scale scale = new Scale();
            scale.scale = i * 70;
            scales.add(scale);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        medPoint[0] = width / 2f;
        medPoint[1] = height / 2f;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isCancel) {
            for (int i = 0; i < scales.size(); i++) {
                float scale = scales.get(i).scale;
                scale = scale / 255f;

                // Points are fractions of a heart box scaled by the current step. The outline
                // starts and ends at the top notch (0.5, 0.347), and the path is reset after each
                // draw so shapes do not pile up.
                path.moveTo(getRelativeWidth(0.50f, scale), getRelativeHeight(0.347f, scale));
                path.quadTo(getRelativeWidth(0.377f, scale), getRelativeHeight(0.218f, scale), getRelativeWidth(0.276f, scale), getRelativeHeight(0.289f, scale));

                path.quadTo(getRelativeWidth(0.0f, scale), getRelativeHeight(0.5f, scale), getRelativeWidth(0.5f, scale), getRelativeHeight(0.808f, scale));
                path.quadTo(getRelativeWidth(1f, scale), getRelativeHeight(0.5f, scale), getRelativeWidth(0.724f, scale), getRelativeHeight(0.289f, scale));

                path.quadTo(getRelativeWidth(0.623f, scale), getRelativeHeight(0.218f, scale), getRelativeWidth(0.5f, scale), getRelativeHeight(0.347f, scale));

                // Opacity falls linearly with size: step 0 is fully opaque, step 127.5 (fraction
                // 0.5) gives alpha 127, and step 255 gives 0.
                paint.setAlpha((int) (255.0f - (255.0f * scale)));
                canvas.drawPath(path, paint);
                path.reset();

                scales.get(i).scale += 1f;
            }


            // Steps start at whole numbers and grow by 1, so this float comparison is exact. A new
            // heart starts when the newest reaches step 88, which spaces later hearts 88 steps
            // apart.
            if (scales.get(scales.size() - 1).scale == 88f) {

                Scale scale = new Scale();
                scale.scale = 0;
                scales.add(scale);
            }

            // The oldest heart is drawn at most at step 255 (alpha 0) and is removed once advanced
            // to 256, so alpha never goes negative.
            if (scales.get(0).scale > 255f) {
                scales.remove(0);
            }

            // Keeps the animation going at about one frame per 48 ms; only isCancel ends the loop.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    CusHeartView.this.postInvalidate();
                }
            }, 48);
        }
    }

    /**
     * 只cancel心跳动画
     */
    public void cancel() {
        isCancel = true;
    }

    private float getRelativeHeight(float percentage, float scale) {
        // Maps a fraction of the heart box to a y coordinate. The box is height * scale * Area
        // tall and centred on the view, so percentage 0.5 lands on the centre. Example: height 200
        // and scale 0.5 give a 150-pixel box from 25 to 175, and percentage 0.808 yields 25 +
        // 121.2 = 146.2.
        return medPoint[1] - (height / 2f * scale * Area) + (height * scale * percentage * Area);
    }

    private float getRelativeWidth(float percentage, float scale) {
        return medPoint[0] - (width / 2f * scale * Area) + (width * scale * percentage * Area);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the redraw loop when the view leaves the window.
        cancel();
        super.onDetachedFromWindow();
    }

    public static class Scale {
        public float scale;

    }

}
