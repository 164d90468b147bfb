/*
 * Draws two filled sine waves, one behind the other, and keeps redrawing every 30 ms while shown,
 * advancing one shared phase each frame. The back wave moves with the phase and the front one
 * against it, a quarter turn apart and sitting lower, so the layers drift in opposite directions.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 两层左右流动的正弦波浪（首页跑步卡片底部）
 */
public class DoubleWaveView extends View {

    private static final long FRAME = 30;

    private Paint backPaint;
    private Paint frontPaint;
    private Path path = new Path();
    /** 波浪水平偏移的相位 */
    private float phase = 0;

    public DoubleWaveView(Context context) {
        this(context, null);
    }

    public DoubleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(0x66ffffff);
        frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontPaint.setColor(0xaaffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Returning here also skips the next-frame request, so the loop only starts on a draw with
        // a real size, e.g. after layout.
        if (w == 0 || h == 0) {
            return;
        }
        drawWave(canvas, w, h, phase, h / 2f, backPaint);
        drawWave(canvas, w, h, -phase + (float) Math.PI / 2, h * 0.6f, frontPaint);
        // 0.08 rad per 30 ms frame moves one full wavelength in about 79 frames, roughly 2.4 s.
        phase += 0.08f;
        postInvalidateDelayed(FRAME);
    }

    private void drawWave(Canvas canvas, int w, int h, float offset, float level, Paint paint) {
        // Amplitude h/8 around each level keeps both waves inside the view: with h 80 the back
        // wave spans 30 to 50 and the front 38 to 58.
        float amplitude = h / 8f;
        path.reset();
        path.moveTo(0, h);
        // Samples every 4 px; one full sine period spans the width.
        for (int x = 0; x <= w; x += 4) {
            float y = (float) (level + amplitude * Math.sin(2 * Math.PI * x / w + offset));
            path.lineTo(x, y);
        }
        // Closing down to the bottom corners makes the area under the curve fill.
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
