/*
 * Draws a horizontal progress bar: a full-size background track with a fill drawn over it from the
 * left edge, sized by the ratio of prog to maxProg. The type attribute picks square corners (0) or
 * fully rounded ends (1), and any other value draws nothing. setMaxProg and setProg store their
 * values, and setProg also recomputes the ratio and requests a redraw. onDraw recomputes the ratio
 * on every pass.
 */
package com.yx.fitness.dlfitmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yx.fitness.R;

/**
 * 自定义进度条<br>
 */

public class CusProgressView extends View {

    int type = 0;//0 矩形 1园角
    private float prog;//进度
    private float maxProg;//最大进度
    private RectF rect;
    private RectF progRect;
    private Paint paint;
    private Paint progPaint;
    private float width;
    private float height;
    /**
     * Fill fraction from 0 to 1, last computed by setProg or onDraw; baifenbijindu reads it.
     */
    private float scale;

    public CusProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public CusProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusProgressView(Context context) {
        this(context, null);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        rect = new RectF();
        progRect = new RectF();
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CusProgressView, defStyleAttr, 0);
        type = typedArray.getInt(R.styleable.CusProgressView_type, 0);
        typedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#c1e0f5"));
        paint.setStyle(Paint.Style.FILL);

        progPaint = new Paint();
        progPaint.setAntiAlias(true);
        progPaint.setStrokeWidth(1);
        progPaint.setColor(Color.parseColor("#68b1e8"));
        progPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes come straight from the measure specs rather than the measured size, so with
        // wrap_content they are the available space.
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        rect.set(0, 0, width, height);

        if (type == 0) {
            canvas.drawRoundRect(rect, 0, 0, paint);
        } else if (type == 1) {
            // A corner radius of half the height turns the ends into semicircles.
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        }

        // Clamped to 0..1 as in setProg; 0 while maxProg is 0 (before setMaxProg is called).
        scale = maxProg > 0 ? Math.max(0, Math.min(1, prog / maxProg)) : 0;
        // Example: width 400 and scale 0.25 give a fill 100 pixels wide.
        float scale_prog = scale * width;
        progRect.set(0, 0, scale_prog, height);
        if (type == 0) {
            canvas.drawRoundRect(progRect, 0, 0, progPaint);
        } else if (type == 1) {
            canvas.drawRoundRect(progRect, height / 2, height / 2, progPaint);
        }
    }

    public float getProg() {
        return prog;
    }

    /**
     * Progress 30 with max 120 gives scale 0.25, clamped to 0..1; onDraw recomputes it the same way.
     */
    public void setProg(int prog) {
        this.prog = prog;

        scale = prog / maxProg;
        if (scale > 1) {
            scale = 1;
        }
        if (scale < 0) {
            scale = 0;
        }
        invalidate();
    }

    public float getMaxProg() {
        return maxProg;
    }

    /**
     * Does not redraw; the new maximum takes effect on the next onDraw or setProg, so set it
     * before setProg.
     */
    public void setMaxProg(int maxProg) {
        this.maxProg = maxProg;
    }

    public int baifenbijindu() {
        // Percentage truncated to an int: scale 1/3 gives 33.33, returned as 33.
        return (int) (scale * 100 < 0 ? 0 : scale * 100);
    }
}
