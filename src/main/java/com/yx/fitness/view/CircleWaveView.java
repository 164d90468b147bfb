package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 搜索体脂秤时的圆形波纹：start() 后一圈圈圆环从中心扩散
 */
public class CircleWaveView extends View {

    private static final int RINGS = 4;
    private static final long DURATION = 2400;
    private static final long FRAME = 30;

    private Paint paint;
    private boolean isStarting = false;
    private long startTime;

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xff68b0e8);
    }

    public void start() {
        if (!isStarting) {
            isStarting = true;
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isStarting) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy) - paint.getStrokeWidth();
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            float f = ((elapsed + i * DURATION / RINGS) % DURATION) / (float) DURATION;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(cx, cy, maxRadius * f, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME);
        }
    }
}
