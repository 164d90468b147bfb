/*
 * Draws a horizontal pill-shaped progress bar: a translucent white track across the whole view and
 * a blue fill whose width is the ratio set through setDataLength. onDraw recomputes that ratio
 * from the two stored ints on every pass.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度条
 */
public class ProjectBar extends View {



    private Paint progressPaint;
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private Bitmap progressBitmap;
    private Canvas roundCanvas;
    private Path mPath;
    private int percentLength;
    private int dataLength;

    public ProjectBar(Context context) {
        this(context, null);
    }

    public ProjectBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The paints are created here, after the delegated three-argument constructor has
        // returned.
        mPaint = new Paint();
        progressPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        // An alpha of 100 out of 255 leaves the white track mostly see-through.
        mPaint.setAlpha(100);
        mPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(Color.parseColor("#68b0e8"));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    public ProjectBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float data = getDataLength(dataLength, percentLength);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // The fill width scales the full width by the ratio; for example, 0.3 in a 300 px wide
        // view fills 90 px.
        RectF progressRectf = new RectF(0, 0, getWidth()*data, getHeight());
        // A corner radius of half the height rounds both ends into semicircles; integer division
        // drops half a pixel when the height is odd.
        canvas.drawRoundRect(rectF, getHeight() / 2, getHeight() / 2, mPaint);
        canvas.drawRoundRect(progressRectf, getHeight() / 2, getHeight() / 2, progressPaint);
    }


    public void setDataLength(int dataLength, int percentLength) {
        this.percentLength = percentLength;
        this.dataLength = dataLength;
        invalidate();
    }

    public float getDataLength(float dataLength, float percent) {
        // The ratio is percent over dataLength, so 30 of 100 gives 0.3. It is not capped at 1, and
        // a dataLength of 0 gives Infinity, or NaN when percent is also 0, which the check below
        // passes through.
        float per = percent / dataLength;
        // Ratios under 2 % become 0, so 1 of 100 draws no fill at all.
        if (per < 0.02){
            per = 0;
        }
        return per;
    }
}
