/*
 * Draws `waves` filled circles that grow from the centre to the shorter half-side over `duration`
 * milliseconds. The circles are evenly staggered in phase and fade out as they grow. start()
 * records the start time. Each onDraw works out every circle's phase from the elapsed time and,
 * while the view is visible, posts the next frame after FRAME milliseconds. waveTag picks the
 * colour on every frame.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 向外扩散的波纹；waveTag 表示连接状态：0 搜索中，1 未连接，2 已连接（决定波纹颜色）
 */
public class WaveView extends View {

    private static final int[] COLORS = {0xff68b0e8, 0xffbdbdbd, 0xff4ebb7f};
    /**
     * Delay between animation frames, in milliseconds.
     */
    private static final long FRAME = 30;

    public int waveTag = 0;

    /** 同时存在的波纹数 */
    protected int waves = 3;
    /** 一圈波纹从中心到边缘的时长 */
    protected long duration = 2000;
    /** 波纹在中心时的透明度 */
    protected int maxAlpha = 160;
    protected Paint paint;
    private boolean isStarting = false;
    private long startTime;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 开始扩散（已开始时不重来）
     */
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
        for (int i = 0; i < waves; i++) {
            // Each circle's phase runs from 0 to 1. For example, with duration 2000, 3 waves and
            // elapsed 500, the phases are 0.25, 0.583 and about 0.917, since 2000 / 3 truncates to
            // 666.
            float f = ((elapsed + i * duration / waves) % duration) / (float) duration;
            paint.setColor(waveColor());
            // Alpha falls from maxAlpha at the centre to 0 at full radius.
            paint.setAlpha((int) (maxAlpha * (1 - f)));
            canvas.drawCircle(cx, cy, maxRadius * f, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(FRAME);
        }
    }

    /**
     * 波纹颜色，按 waveTag
     */
    protected int waveColor() {
        // A tag outside 0 to 2 falls back to the first colour.
        return COLORS[waveTag >= 0 && waveTag < COLORS.length ? waveTag : 0];
    }
}
