/*
 * Draws one column of a bar chart: an outer filled rectangle and an inner one drawn over it, both
 * rising from the bottom edge, with a text label centred above the outer one. Progress values use
 * a 0 to 16 scale. They are stored as fractions of that scale, and onDraw multiplies them by the
 * measured height. The setters only store state and call invalidate, so the next onDraw reads all
 * three values together.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yx.fitness.util.DpOrPx;

/**
 * 柱成度
 */
public class PillarView extends View {
    /**
     * A progress of 16 fills the full view height. Larger values give a fraction above 1, which
     * puts the top of the bar above the view.
     */
    private final float MAX_PLAN = 16.0f; //总进度
    private int mViewWidth;
    private int mViewHeight;
    private float mOuterPlan = 0;   //外层进度
    private float mWithinPlan = 0;  //内层进度
    private float mTextPlan = 0; //标记文字进度
    private String mText = ""; //标记文字内容
    private Paint outerPaint;   //畫筆
    private Paint withinPaint;
    private Paint textPaint;
    private int outercolor = 0xff68b0e8; //外部矩形的颜色
    private int minthincolor = 0xff2d7bb6; //内部矩形颜色

    public PillarView(Context context) {
        this(context, null);
    }

    public PillarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PillarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(outercolor);
        withinPaint = new Paint();
        withinPaint.setAntiAlias(true);
        withinPaint.setColor(minthincolor);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(DpOrPx.sp2px(getContext(), 15));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the raw spec sizes rather than the size super.onMeasure settles on; onDraw uses
        // only these two fields for its geometry.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0; // 左坐标
        float right = mViewWidth; // 右坐标
        // The top edge rises from the bottom by the stored fraction of the height. For example,
        // progress 8 gives 0.5, so in a 200 px tall view top is 200 - 100 = 100.
        float top = mViewHeight - this.mOuterPlan * mViewHeight; // 上坐标
        float bottom = mViewHeight; // 下坐标
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRect(rectF, outerPaint);

        float thinleft = 0; // 左坐标
        float thinright = mViewWidth; // 右坐标
        float thintop = mViewHeight - mWithinPlan * mViewHeight; // 上坐标
        float thinbottom = mViewHeight; // 下坐标
        RectF rec = new RectF(thinleft, thintop, thinright, thinbottom);
        // Drawn after the outer rectangle, so the inner bar covers it wherever the inner bar is at
        // least as tall.
        canvas.drawRect(rec, withinPaint);
        // The label is centred using its measured bounds width, and its baseline sits 10 dp above
        // the top of the outer bar. mText must not be null, because getTextWidth calls length on
        // it.
        canvas.drawText(mText, (mViewWidth - getTextWidth(textPaint, mText)) / 2, mViewHeight - mOuterPlan * mViewHeight - DpOrPx.dip2px(getContext(), 10), textPaint);

    }


    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setOuterPlan(float progress) {
        // Stores a fraction of MAX_PLAN, as setPlan does; onDraw multiplies by the view height.
        mOuterPlan = progress / MAX_PLAN;
        mTextPlan = mOuterPlan + DpOrPx.dip2px(getContext(), 10);
        invalidate();
    }

    /**
     * 设置当前进度
     *
     * @param progress
     */
    public void setWithinPlan(float progress) {
        // Same scaling as setOuterPlan: a fraction that onDraw multiplies by the view height.
        mWithinPlan = progress / MAX_PLAN;
        invalidate();
    }

    /**
     * 设置当前大 内 外层进度
     *
     * @param outerProgress
     * @param withtinProgress
     */
    public void setPlan(float outerProgress, float withtinProgress, String text) {
        // The two progresses are scaled independently, so the inner bar may be taller than the
        // outer one and then hide it completely.
        mOuterPlan = outerProgress / MAX_PLAN;
        mWithinPlan = withtinProgress / MAX_PLAN;
        mText = text;
        mTextPlan = mOuterPlan;
        invalidate();
    }

    /**
     * 设置文字字体大小
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        // No invalidate is called here, so the new size shows at the next redraw; init sizes the
        // same paint through sp2px instead.
        textPaint.setTextSize(DpOrPx.dip2px(getContext(), textSize));
    }

    /**
     * Returns the width of the tight pixel bounds of the glyphs, which can be narrower than the
     * advance width from measureText.
     */
    public int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }
}
