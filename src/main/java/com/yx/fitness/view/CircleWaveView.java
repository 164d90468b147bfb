/*
 * Reuses WaveView's drawing and only tunes it: sets its inherited wave count, duration and maximum
 * alpha, switches the shared paint to stroke so shapes are outlines, and supplies a fixed colour
 * through waveColor.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 搜索体脂秤时的圆形波纹：start() 后一圈圈圆环从中心扩散
 */
public class CircleWaveView extends WaveView {

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waves = 4;
        duration = 2400;
        maxAlpha = 255;
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is 2dp converted to pixels.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected int waveColor() {
        return 0xff68b0e8;
    }
}
