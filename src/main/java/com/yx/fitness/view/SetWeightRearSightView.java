/*
 * Draws a horizontal ruler that the user drags or flings to pick a number, with a fixed marker at
 * the centre showing the selected value. mValue holds the value in stored ruler units, and mMove
 * holds drag pixels not yet turned into whole steps. Touch events and Scroller frames add to
 * mMove; changeMoveAndValue and countMoveEnd convert it into steps kept within the limits, and
 * onDraw lays out the ticks around the centre from both fields. Listeners receive the displayed
 * value after each change.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.yx.fitness.R;

/**
 * 水平选择控件.
 * Description:
 * 计算尺寸
 * 传递：
 * mLineDivider  每个刻线的间隔
 * ITEM_MIN_HEIGHT  小刻度线的高度
 * ITEM_MAX_HEIGHT  大刻度线的高度
 * SetWeightRearSightView
 */
public class SetWeightRearSightView extends View {
    /**
     * 大刻度线长
     */

    private static int ITEM_MAX_HEIGHT = 50;
    /**
     * 刻度线长
     */
    private static int ITEM_MIN_HEIGHT = 20;

    /**
     * One-step and decimal modes use this value minus 4, so ticks are 6 dp apart; half mode uses
     * 40 dp.
     */
    private static final int ITEM_ONE_DIVIDER = 10;
    private static final int ITEM_HALF_DIVIDER = 40;
    /**
     * 刻度是以一为单位画分的模式
     */
    public static final int MOD_TYPE_ONE = 10;
    /**
     * 刻度是以二为单位画分的模式
     */
    public static final int MOD_TYPE_HALF = 2;
    /**
     * Each mode constant also serves as the modulus for long ticks. initViewParam stores this one
     * as MOD_TYPE_ONE with isFolat set, so each tick is a tenth, a long tick falls on every tenth
     * tick, and labels show the value times 0.1.
     */
    public static final int MOD_TYPE_POINT = 5;

    private static final int TEXT_SIZE = 18;


    private OnValueChangeListener mListener;

    private int mWidth;

    private int mHeight;

    /**
     * Field initializers run after the View constructor returns, so getContext is already
     * available here.
     */
    private float mDensity = getContext().getResources().getDisplayMetrics().density;

    /**
     * Pixels dragged since the last whole step. The value is positive when the finger moves left,
     * which raises the value.
     */
    private int mMove = 0;

    /**
     * Holds the last touch x, or the last Scroller x during a fling. countMoveEnd resets it to 0
     * so it matches a fling that starts at x 0.
     */
    private int mLastX;

    private int mMinVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

    private Scroller mScroller = new Scroller(getContext());

    private VelocityTracker mVelocityTracker;
    private boolean isFolat =  false;
    /**
     * 记录当前中间刻度值
     */
    private int mValue = 50;
    /**
     * The limits use the same stored units as mValue, so half mode doubles the maximum.
     */
    private int mMaxValue = 100;
    private int mMinValue = 0;
    private int mModType = MOD_TYPE_HALF;
    /**
     * Tick spacing in dp; it is multiplied by mDensity wherever it becomes pixels.
     */
    private int mLineDivider = ITEM_HALF_DIVIDER;
    private String direction = "transverse";
    /**
     * These colour strings are parsed with Color.parseColor on every draw, so an invalid string
     * throws IllegalArgumentException at that point.
     */
    String strokColor ="#00000000";
    String linePaintColor = "#000000";
    String redPaintColor = "#1f9ddf";



    public SetWeightRearSightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The minimum is given as shown; like initViewParam's value and maximum, half mode keeps it in
     * half-units, so call it after initViewParam.
     */
    public void setMinValue(int minValue) {
        mMinValue = mModType == MOD_TYPE_HALF ? minValue * 2 : minValue;
    }

    private GradientDrawable createBackground() {
        float strokeWidth = 1f * mDensity;
        float roundRadius = 6 * mDensity;
        int strokeColor = Color.parseColor(strokColor);

        // The cast truncates the dp value before scaling; for example, density 2.75 gives 2, so
        // padding becomes 4 px left and right, 6 px at the top and none at the bottom. This
        // padding decides where ticks start and where they are cut off.
        setPadding((int) strokeWidth *2, (int) strokeWidth *3, (int) strokeWidth  *2, 0);
        GradientDrawable bgDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT});
        bgDrawable.setCornerRadius(roundRadius);
        bgDrawable.setStroke((int) strokeWidth, strokeColor);
        return bgDrawable;
    }

    /**
     * 顶部边框，选择器颜色，基准线颜色
     * @param strokeColor
     * @param linePaintColor
     * @param redPaintColor
     */
    public void setCustomColor(String strokeColor,String  linePaintColor,String  redPaintColor)
    {
        // The stroke colour is stored before createBackground runs so the new background uses it;
        // the other two colours take effect at the next draw.
        this.strokColor = strokeColor;
        setBackground(createBackground());
        this.linePaintColor = linePaintColor;
        this.redPaintColor = redPaintColor;
    }
    /**
     * @param value    默认值
     * @param maxValue 最大值
     * @param modType  刻度模式
     * @param direction 表盘方向
     */
    public void initViewParam(int value, int maxValue, int modType, String direction) {
        // An unknown modType changes nothing here, but the drag state is still reset and the
        // listener still notified.
        switch (modType) {
            case MOD_TYPE_ONE:
                mModType = MOD_TYPE_ONE;
                mLineDivider = ITEM_ONE_DIVIDER-4;
                mValue = value;
                mMaxValue = maxValue;
                this.direction = direction;
                break;
            case MOD_TYPE_HALF:
                mModType = MOD_TYPE_HALF;
                mLineDivider = ITEM_HALF_DIVIDER;
                // Half mode stores values in half-units, so a value of 60 becomes 120 and each
                // tick stands for 0.5.
                mValue = value * 2;
                mMaxValue = maxValue * 2;
                this.direction = direction;
                break;
            case MOD_TYPE_POINT:
                mModType = MOD_TYPE_ONE;
                mLineDivider = ITEM_ONE_DIVIDER-4;
                mValue = value;
                mMaxValue = maxValue;
                this.direction = direction;
                isFolat =true;
                break;
        }
        invalidate();
        mLastX = 0;
        mMove = 0;
        // The listener hears the new value immediately, before any touch.
        notifyValueChange();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * 获得选中的值
     *
     * @return
     */
    public float getValue() {
        // Decimal mode is checked first because it shares mModType with one-step mode. In half
        // mode a stored 131 returns 65.5.
        if(isFolat)
        {
            return  (float) ( (mValue *0.1) );
        }
        else if (mModType == MOD_TYPE_HALF)
        return mValue / 2.0f;
        else
        return mValue;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cached for the draw methods, which read these fields rather than the current size.
        mWidth = getWidth();
        mHeight = getHeight();

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reassigned on each draw from this view's height: long ticks end at half the height and
        // short ones at a quarter, both starting from the top padding.
        ITEM_MAX_HEIGHT = getHeight() / 2;
        ITEM_MIN_HEIGHT = getHeight() / 4;

        //画刻度
        drawScaleLine(canvas);
        //画红色指示线
        drawMiddleLine(canvas);
    }

    private void drawWheel(Canvas canvas) {
        Drawable wheel = getResources().getDrawable(R.drawable.bg_wheel);
        wheel.setBounds(0, 0, getWidth(), getHeight());
        wheel.draw(canvas);
    }

    // 画刻度线和指示线的paint
    Paint linePaint;
    Paint redPaint;

    /**
     * 画刻度线
     *
     * @param canvas
     */
    private void drawScaleLine(Canvas canvas) {
        float x = 0f;

        canvas.save();

        linePaint = new Paint();
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.parseColor(linePaintColor));
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor(redPaintColor));
        textPaint.setTextSize(12 * mDensity);

        Path p = new Path();

        int width = mWidth;
        int length = 0;

        float csize = Layout.getDesiredWidth("0", textPaint); // 默认计算一个0的宽度
        int shiftx = 0;
        // Each pass walks outward from the centre, drawing the tick at +shiftx on the right and at
        // -shiftx on the left. length grows by two spacings per pass and the loop stops once it
        // passes four widths; for example, width 1080, 40 dp spacing and density 3 give 240 px per
        // pass and 19 passes.
        while (length <= width * 4) {

            // Counts the characters of the stored value, not of the label that is drawn.
            int nsize = String.valueOf(mValue + shiftx).length();
            // Subtracting mMove slides the whole scale left as the drag grows, bringing higher
            // values under the centre line.
            x = width / 2 - mMove + (mLineDivider * shiftx) * mDensity;
            // Ticks that would fall within the right padding are skipped.
            if (x + this.getPaddingRight() < mWidth) {

                // Every mModType-th value gets a long tick; in half mode 120 (label 60) does but
                // 121 does not.
                if ((mValue + shiftx) % mModType == 0) {
                    canvas.drawLine(x, this.getPaddingTop(), x, ITEM_MAX_HEIGHT, linePaint);
                    // Labels stop above the maximum, while ticks continue past it.
                    if (mValue + shiftx <= mMaxValue) {
                        switch (mModType) {
                            case MOD_TYPE_HALF: {
                                String str = String.valueOf((mValue + shiftx) / 2);
                                float textstartx = countLeftStart((mValue + shiftx), x, csize);
                                canvas.drawText(str, textstartx, getHeight() - csize, textPaint);
                            }
                            break;
                            case MOD_TYPE_ONE: {
                                if(isFolat) {
                                    String str = String.valueOf((mValue + shiftx)*0.1f);
                                    drawText(str,  canvas,  textPaint,  x,  csize,  shiftx,  nsize);

                                }
                                else{
                                    String str = String.valueOf((mValue + shiftx));
                                    drawText(str,  canvas,  textPaint,  x,  csize,  shiftx,  nsize);

                                }
                            }
                            break;
                        }
                    }

                } else {
                    canvas.drawLine(x, this.getPaddingTop(), x, ITEM_MIN_HEIGHT, linePaint);
                }
            }

            // draw left
            x = width / 2 - mMove - (mLineDivider * shiftx) * mDensity;
            // Mirrors the right side; labels are kept for values down to 0 rather than down to
            // mMinValue.
            if (x > this.getPaddingLeft()) {
                if ((mValue - shiftx) % mModType == 0) {
                    canvas.drawLine(x, this.getPaddingTop(), x, ITEM_MAX_HEIGHT, linePaint);
                    if (mValue - shiftx >= 0) {
                        switch (mModType) {
                            case MOD_TYPE_HALF:
                                String ls = String.valueOf((mValue - shiftx) / 2);
                                float lsxstart = countLeftStart((mValue - shiftx), x, csize);
                                canvas.drawText(ls, lsxstart, getHeight() - csize, textPaint);
                                break;
                            case MOD_TYPE_ONE:
                                if(isFolat) {
                                    String str = String.valueOf((mValue - shiftx)* 0.1f);
                                    drawText(str,  canvas,  textPaint,  x,  csize,  shiftx,  nsize);
                                }
                                else{
                                    String str = String.valueOf((mValue - shiftx));
                                    drawText(str,  canvas,  textPaint,  x,  csize,  shiftx,  nsize);
                                }

                                break;
                        }
                    }
                } else {
                    canvas.drawLine(x, this.getPaddingTop(), x, ITEM_MIN_HEIGHT, linePaint);
                }
            }
            length += 2 * mLineDivider * mDensity;
            shiftx++;
        }
        canvas.restore();
    }

    private void drawText(String str, Canvas canvas, TextPaint textPaint, float x, float csize, int shiftx, int nsize) {
        // A direction other than these two strings draws no label.
        if(direction.equals("transverse")) {
            // Centres the label by half its character count times the width of one "0"; three
            // characters with csize 20 start 30 px left of the tick.
            float nxstart = x - (nsize * csize) / 2;
            canvas.drawText(str, nxstart, getHeight() - csize / 2, textPaint);
        }
        else if(direction.equals("vertical")){
            // 竖直模板
            canvas.rotate(-90f, getWidth() / 2, getHeight() / 2);
            float dimen = (getWidth() - getHeight()) / 2;
            float text_x = x + csize / 2;
            // In the rotated frame, the text is positioned from dimen, which is half the
            // difference between width and height, and from the tick x.
            canvas.drawText(str,  csize / 2 + dimen, -(dimen - text_x), textPaint);
            // Undoes the -90 degree turn about the same point, so later ticks draw unrotated.
            canvas.rotate(90f, getWidth() / 2, getHeight() / 2);


        }
    }

    private float countLeftStart(int value, float x, float csize) {
        float result = 0;
        // Values are in half-units here, so below 20 the label is under 10 and is shifted half a
        // "0" width; otherwise it is shifted a full width. For example, 30 (label 15) starts csize
        // left of the tick.
        if (value < 20) {
            result = x - (1 * csize) / 2;
        } else {
            result = x - (2 * csize) / 2;
        }
        return result;
    }

    /**
     * 画红色指示线
     *
     * @param canvas
     */
    private void drawMiddleLine(Canvas canvas) {

        float sanjiaosize = 5 * mDensity;
        float lineWight = 1 * mDensity;
        float lineShift = 3 * mDensity;

        canvas.save();

        redPaint = new Paint();
        redPaint.setStrokeWidth(lineWight);
        redPaint.setColor(Color.parseColor(redPaintColor));
        // 去除锯齿
        redPaint.setAntiAlias(true);
        // The line ends above the label row, at the height minus 12 × 1.8 dp.
        canvas.drawLine(mWidth / 2, 0, mWidth / 2, getHeight() - 12 * mDensity * 1.8f, redPaint);

        Path sanjiaoxing = new Path();
        // A triangle 10 dp wide along the top edge, pointing down to 12 dp and centred on the
        // line.
        sanjiaoxing.moveTo(mWidth / 2 - 5 * mDensity, 0);
        sanjiaoxing.lineTo(mWidth / 2 + 5 * mDensity, 0);
        sanjiaoxing.lineTo(mWidth / 2, 12 * mDensity);
        sanjiaoxing.close();

        canvas.drawPath(sanjiaoxing, redPaint);
        canvas.restore();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        // Created at the first event and reused for later gestures.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops any running fling, so the finger takes over from the current
                // position.
                mScroller.forceFinished(true);
                mLastX = x;
                mMove = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes mLastX - x positive, raising mMove and so the value.
                mMove += (mLastX - x);
                changeMoveAndValue();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                countMoveEnd();
                countVelocityTracker(event);
                // Returning false skips the mLastX update below, so it stays at the 0 set by
                // countMoveEnd, matching the fling's start x of 0.
                return false;
        }


        mLastX = x;
        return true;
    }

    private void countVelocityTracker(MotionEvent event) {
        mVelocityTracker.computeCurrentVelocity(1000);// 以每秒像素为单位计算速度，getXVelocity()之前必须调用
        float xVelocity = mVelocityTracker.getXVelocity();
        // Slower releases only snap. Faster ones start a fling from x 0 with an unbounded range,
        // and computeScroll feeds its positions back as drag distance.
        if (Math.abs(xVelocity) > mMinVelocity) {
            mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    private void changeMoveAndValue() {
        // Counts the whole steps in mMove, truncated toward zero. A 40 dp spacing at density 3 is
        // 120 px, so mMove 250 gives 2 steps and leaves 10 px.
        int tValue = (int) (mMove / (mLineDivider * mDensity));
        if (Math.abs(tValue) > 0) {
            mValue += tValue;
            mMove -= tValue * mLineDivider * mDensity;
            // Reaching or passing a limit pins the value, drops the leftover offset and stops any
            // fling.
            if (mValue <= mMinValue || mValue > mMaxValue) {
                mValue = mValue <= mMinValue ? mMinValue : mMaxValue;
                mMove = 0;
                mScroller.forceFinished(true);
            }
            notifyValueChange();
        }
        // Redraws even without a whole step, so the scale follows movement smaller than one step.
        postInvalidate();
    }

    private void countMoveEnd() {
        // Rounds the leftover to the nearest step (70 px of a 120 px step adds 1), then clamps to
        // the limits and clears the offset so a tick sits exactly under the centre.
        int roundMove = Math.round(mMove / (mLineDivider * mDensity));
        mValue = mValue + roundMove;

        mValue = mValue <= mMinValue ? mMinValue : mValue;
        mValue = mValue > mMaxValue ? mMaxValue : mValue;
        mLastX = 0;
        mMove = 0;

        notifyValueChange();

        postInvalidate();
    }

    private void notifyValueChange() {
        if (mListener != null) {
            // Decimal mode reports the shown value, so a stored 725 is reported as 72.5.
            if (mModType == MOD_TYPE_ONE) {
                mListener.onValueChange(getValue());
            }
            if (mModType == MOD_TYPE_HALF) {
                mListener.onValueChange(mValue / 2.0f);
            }
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (mScroller.computeScrollOffset()) {
            // Once the final position is reached, this snaps and notifies once instead of applying
            // another delta.
            if (mScroller.getCurrX() == mScroller.getFinalX()) { // over
                countMoveEnd();
            } else {
                int xPosition = mScroller.getCurrX();
                // Each frame applies the scroller's movement since the previous frame as a drag,
                // with the same sign as ACTION_MOVE.
                mMove += (mLastX - xPosition);
                changeMoveAndValue();
                mLastX = xPosition;
            }
        }
    }

    /**
     * Receives the value as shown on the ruler, not the stored units.
     */
    public interface OnValueChangeListener {
        public void onValueChange(float value);
    }
}
