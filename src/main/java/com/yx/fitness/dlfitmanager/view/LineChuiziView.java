/*
 * Draws a horizontal line across the vertical middle of the view with a small filled dot at one
 * end. The lineColor attribute sets the colour, and the lineDirection attribute sets type: 0 puts
 * the dot at the right edge, 1 at the left edge, and any other value draws nothing.
 */
package com.yx.fitness.dlfitmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.utils.DpOrPx;

/**
 * 绘制一条线，末端带一个圆点
 */
public class LineChuiziView extends View {

    Paint paint;

    private int mColor;
    /**
     * Dot radius from DpOrPx.dpTopx(2). The line stops at the dot's centre, one radius in from the
     * edge, so the dot just touches the view edge.
     */
    private float banjing;
    private int type = 0;//0向右   1向左

    public LineChuiziView(Context context) {
        this(context, null);
    }

    public LineChuiziView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChuiziView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LineChuiziView, defStyleAttr, 0);
        mColor = typedArray.getColor(R.styleable.LineChuiziView_lineColor, 0xffd8d8d8);
        type = typedArray.getColor(R.styleable.LineChuiziView_lineDirection, 0);
        typedArray.recycle();
//        关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        // FILL_AND_STROKE fills the dot, while the line path encloses no area and shows only
        // through its 1-pixel stroke.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(mColor);
        paint.setStrokeWidth(1);
        banjing = DpOrPx.dpTopx(2);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (type == 0) {
            Path path = new Path();
            // Example: width 100 and radius 4 draw the line from x 0 to 96, with a dot centred at
            // 96 that reaches x 100.
            path.moveTo(0, getHeight() / 2);
            path.lineTo(getWidth() - banjing, getHeight() / 2);
            canvas.drawPath(path, paint);

            canvas.drawCircle(getWidth() - banjing, getHeight() / 2, banjing, paint);
        } else if (type == 1) {

            Path path = new Path();
            // Mirror of type 0: runs from the right edge to one radius in from the left, with the
            // dot there.
            path.moveTo(getWidth(), getHeight() / 2);
            path.lineTo(0 + banjing, getHeight() / 2);
            canvas.drawPath(path, paint);

            canvas.drawCircle(0 + banjing, getHeight() / 2, banjing, paint);
        }
    }
}
