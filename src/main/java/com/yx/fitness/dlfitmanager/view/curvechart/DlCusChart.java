/*
 * Draws a chart that scrolls horizontally. It keeps an x offset, hands it with the measured size
 * to the manager's model on each draw, and snaps the offset when scrolling stops. Touches go
 * through a GestureDetector: drags move the offset with rubber-band resistance past either end,
 * and flings run a Scroller whose positions computeScroll turns into clamped steps. Finger-up,
 * cancel or a finished fling calls scrollDEnd, which animates the offset back inside the bounds or
 * onto the nearest point, selects that point and reports it. Touch input is ignored while that
 * correction animation runs.
 */
package com.yx.fitness.dlfitmanager.view.curvechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Scroller;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.yx.fitness.R;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;

import java.util.Iterator;
import java.util.Map;

public class DlCusChart extends View implements ViewTreeObserver.OnGlobalLayoutListener,GestureDetector.OnGestureListener {



    /**
     * Distance in pixels the offset may be dragged past either end; it also scales drag resistance
     * and the duration of the bounce-back animation.
     */
    private float boundaryRebound = 200f;// 图表的最大回弹距离
    private int scrollState = 0;//图表滚动状态0为非滚动，1为手指触摸滚动，2为惯性滑动

    /* 缩放 */
    private float mAnimScale = 1f;// 当前缩放值
    GestureDetector gestrue;
    protected DlChartManager manager;
    /**
     * When true, each correction also selects the point it lands on, and an idle offset inside the
     * bounds is snapped to the point spacing; when false, only out-of-bounds offsets are
     * corrected.
     */
    private boolean isLocation = true;

    /* 滚动 */
    /** 当前x方向偏移值 */
    private int mDScrollX;
    /** 当前y方向偏移值 */
    private int mDScrollY;
    /** 滚动计算 */
    private Scroller mDScroller;



    /** 最小滑动值（超过此值判定为滑动） */
    private float mTouchSlop;
    /** 滑动最小速率（超过此值有惯性滑动效果（fling）） */
    private float mMinVelocity;
    /** 滑动最大速率（超过此值则按此值为标准） */
    private float mMaxVelocity;

    /** 是否是第一次调用x方向滑动 */
    private boolean isFirstScroll = false;
    /** 是否正在自动校正 */
    private boolean isCorrect = false;

    /**
     * When false both scroll bounds are 0, so any drag rubber-bands and every correction returns
     * the offset to 0.
     */
    protected boolean isScroller = true;



    /** 上次惯性滚动的x位置 **/
    int mLastxPosition;

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public void setScroller(boolean scroll) {
        isScroller = scroll;
    }
    public DlCusChart(Context context) {
        this(context, null);
    }

    public DlCusChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlCusChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        ViewConfiguration viewconfig = ViewConfiguration.get(getContext());
        mDScroller = new Scroller(getContext());
        mMinVelocity = viewconfig.getScaledMinimumFlingVelocity();
        mMaxVelocity = viewconfig.getScaledMaximumFlingVelocity();
        mTouchSlop = viewconfig.getScaledTouchSlop();
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DlCusChart, defStyle, 0);
        a.recycle();
        ViewTreeObserver viewtree = this.getViewTreeObserver();
        viewtree.addOnGlobalLayoutListener(this);
        gestrue = new GestureDetector(getContext(), this);
        mVelocityTracker = VelocityTracker.obtain();
    }

    public void setManager(DlChartManager manager){
        manager.setLayer(this);
        this.manager = manager;
    }

    /**
     * 测量控制
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 最终绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (manager != null) {
            DlNewChartModel model = manager.getModel();
            // The region is set from the measured size on every draw, so the model lays out
            // against the current view size.
            model.setRegion(getMeasuredWidth(), getMeasuredHeight());
            model.draw(canvas, mDScrollX, mDScrollY, mAnimScale);
        }
    }

    @Override
    public void onGlobalLayout() {

    }


    /**
     * 手指触碰屏幕
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // A new gesture resets the fling bookkeeping: onDFlingScroll measures steps from 0, and
        // the first drag step is damped. Stopping the Scroller lets a touch halt a fling in
        // progress, and returning true makes the detector deliver the rest of the gesture.
        isFirstScroll = true;
        mLastxPosition=0;
        // 终止滚动
        mDScroller.forceFinished(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // This result becomes onTouchEvent's return value for the ACTION_UP; returning false lets
        // onTouchEvent run scrollDEnd, so a tap that is not reported still triggers the snap
        // correction.
        boolean flag = false;
        if (manager != null && manager.getIsChecked()) {
            checkedMotionEventPoint(e);
            flag = true;
        }
        return flag;
    }

    private OnSingleTapUpCallback onSingleTapUpCallback;

    public void setOnSingleTapUpCallback(OnSingleTapUpCallback onSingleTapUpCallback) {
        this.onSingleTapUpCallback = onSingleTapUpCallback;
    }

    public interface OnSingleTapUpCallback {
        void OnSingleTapUpCallback();
    }

    /**
     * 通知单击回调
     */
    private void checkedMotionEventPoint(MotionEvent e) {
        if (manager != null) {
            if (onSingleTapUpCallback != null) {
                onSingleTapUpCallback.OnSingleTapUpCallback();
            }
        }

    }

    /**
     * 获取图表中点对应的触屏区域索引，未命中返回-1
     */
    private int getClickPointIndex(DlNewChartModel model, float x, float y) {
        int index = -1;
        Map<Integer, RectF> clickAreas = model.getClickAreas();
        Iterator<Map.Entry<Integer, RectF>> iter = clickAreas.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, RectF> entry = iter.next();
            Integer key = entry.getKey();
            RectF rectf = entry.getValue();
            if (x > rectf.left && y > rectf.top && x < rectf.right && y < rectf.bottom) {
                index = key;
                break;
            }
        }
        return index;
    }

    private void checkedPointPostion(int index) {
        if (manager != null) {
            DlNewChartModel model = manager.getModel();
            // Indices outside 0 to pointCount - 1 are ignored: nothing is selected, redrawn or
            // reported.
            if (index >= 0 && index < model.getPointCount()) {
                model.chekedPoint(index);
                this.postInvalidate();
                if (onClickPostionCallback != null) {
                    onClickPostionCallback.OnClickPostionCallback(index);
                }
            }
        }
    }

    /**
     * 用户持续触碰屏幕并拖动
     * <p>
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A horizontal drag stops the parent from intercepting the remaining events, so an
        // enclosing scrolling container does not take over; scrollDEnd releases this again.
        if (distanceX != 0)getParent().requestDisallowInterceptTouchEvent(true);

        if (isFirstScroll) {
            // The first step of each drag is cut to 10 percent: a first reported step of 30 px
            // moves the chart only 3 px.
            distanceX *= 0.1f;
            isFirstScroll = false;
        }
        scrollState = 1;
        onDScrollStateChanged(scrollState);
        // distanceX is the previous x minus the current x, so negating it makes a rightward finger
        // move increase mDScrollX.
        scrollDBy((int) -distanceX);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * 用户抬起手指后，且有快速移动趋势
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 允许惯性滑动
        if (Math.abs(velocityX) > mMinVelocity) {
            // The fling starts at x 0 with unlimited bounds; computeScroll turns its positions
            // into steps and flingDBy applies the chart's own limits. A slow fling returns false,
            // so onTouchEvent calls scrollDEnd instead.
            getParent().requestDisallowInterceptTouchEvent(true);
            // 惯性滑动
            mDScroller.fling(0, 0, (int) (velocityX), 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            postInvalidate();
            return true;
        }

        return false;

    }

    VelocityTracker mVelocityTracker;



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 图表自动校正时禁止响应手势
        if (isCorrect) {
            return false;
        }
        // After a fling that onFling accepted, the detector returns true for ACTION_UP, so ending
        // is left to computeScroll once the Scroller stops.
        boolean res = gestrue.onTouchEvent(event);
        // 当前手势无效时进行判断并处理
        if (!res) {
            switch (event.getAction()) {
                // 手指抬起或取消时，手动结束滚动
                case MotionEvent.ACTION_UP:
                    scrollDEnd();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    scrollDEnd();
                    break;
                default:

                    break;
            }
        }
        return res;
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing. The fling keeps going because each flingDBy step
        // posts another invalidate, and reaching the final x or a bound ends it through
        // scrollDEnd.
        if (mDScroller.computeScrollOffset()) {
            // 滚动结束
            if (mDScroller.getCurrX() == mDScroller.getFinalX()) {
                scrollDEnd();
            } else {
                // 惯性滚动
                onDFlingScroll();
            }
        }
    }

    /**
     * Scroller positions are counted from the fling start, so subtracting the previous one gives
     * the step: positions 120 and then 180 apply steps of 120 and then 60.
     */
    private void onDFlingScroll() {
        //偏移量
        int xPosition = mDScroller.getCurrX();
        //通过偏移量获取每次刷新的位置
        flingDBy(xPosition - mLastxPosition);
        mLastxPosition = xPosition;

    }

    /**
     * 响应惯性滑动控制
     *
     * @param mDScrollBy
     */
    private void flingDBy(int mDScrollBy) {
        /* x方向平移 */
        int newDScrollX = mDScrollX + mDScrollBy;

        //x_end表示偏移量开始位置,一直到表尾整个数组的偏移量
        final int x_end = getScrollXEnd();
        // x_end is the lowest allowed offset and x_start the highest; with spacing 50, startIndex
        // 3 and 10 points they are -150 and 300.
        final int x_start = getScrollXStart();
        //呗滑动至表头情况
        if (newDScrollX < x_end) {
            //处于表头,处于这个位置的最小x的偏移量
            // 已经发表头
            if (mDScrollX <= x_end) {
                // 终結
                scrollDEnd();
                return;
            }
            // A step that would cross a bound is clamped to it, and if the offset is already at or
            // past that bound the fling ends, so a fling never pushes further into the rubber-band
            // zone.
            newDScrollX = x_end;
        }
        //呗滑动至表尾情况
        else if (newDScrollX > x_start) {
            //处于表尾,处于这个位置的最大x的偏移量
            if (mDScrollX >= x_start) {
                // 终結
                scrollDEnd();
                return;
            }
            newDScrollX = x_start;
        }
        //刷新偏移后的新的x的偏移量
        mDScrollX = newDScrollX;
        //调用此方法,触发onDraw(Canvas canvas)这个里面会绘制出照偏移量绘制新的图形
        postInvalidate();
        //设置当前状态惯性滑动状态
        scrollState = 2;
        //把值发送回去,状态判断
        onDScrollStateChanged(scrollState);
    }

    /**
     * 手指触碰响应
     *
     * @param mDScrollBy
     */
    private void scrollDBy(int mDScrollBy) {
        //执行滚动开始
        startDScroll(mDScrollBy);
    }

    /**
     * @param mDScrollByx
     */
    private void startDScroll(int mDScrollByx) {
        /* x方向平移 */
        int newDScrollX = mDScrollX + mDScrollByx;
        //getScrollXEnd(),表示获取最小的偏移量
        //处于表头状态
        if (newDScrollX < getScrollXEnd()) {
            //表示左侧超出的距离
            int findDistance = (int) (getScrollXEnd() - boundaryRebound);
            //表示差

            int lastDistance = newDScrollX - findDistance;

            // The factor falls linearly from 1 at the bound to 0 at boundaryRebound px past it.
            // With a low bound of -150, offset -200 and step -20: the target is -220, the factor
            // is (-220 + 350) / 200 = 0.65, and the result is -200 - 13 = -213.
            float offValue = lastDistance / boundaryRebound;
            // Clamping to 0..1 stops the offset at about boundaryRebound px past the bound.
            if (offValue > 1) {
                offValue = 1;
            }
            if (offValue < 0) {
                offValue = 0;
            }
            newDScrollX = (int) (mDScrollX + mDScrollByx * offValue);
        } else if (newDScrollX > getScrollXStart()) {
            // The same rule mirrored for the high bound: the factor is (start + 200 - target) /
            // 200.
            int findDistance = (int) (getScrollXStart() + boundaryRebound);
            int off = findDistance - newDScrollX;
            float offValue = off / boundaryRebound;
            if (offValue > 1) {
                offValue = 1;
            }
            if (offValue < 0) {
                offValue = 0;
            }
            newDScrollX = (int) (mDScrollX + mDScrollByx * offValue);
        }
        mDScrollX = newDScrollX;
        postInvalidate();
    }

    /**
     * 捕获客户主动终结滑动事件
     */
    private void scrollDEnd() {
        // Hands touch interception back to the parent, and setting state 0 starts the snap
        // correction; stopping the Scroller keeps computeScroll from applying more fling steps.
        getParent().requestDisallowInterceptTouchEvent(false);
        scrollState = 0;
        onDScrollStateChanged(scrollState);
        mDScroller.forceFinished(true);
    }

    /**
     * 滚动状态监听回调
     *
     * @param state
     */
    protected void onDScrollStateChanged(int state) {

        //非滚动状态时进行校正
        if (state == 0) {
            // Only the idle state corrects; states 1 and 2 arrive during drags and flings and do
            // nothing here.
            scrollDMoveCorrect();


        }
    }

    /**
     * 滚动结束校正控制
     */
    private void scrollDMoveCorrect() {
        //如果数组的长度不为0的情况
        if (manager != null) {
            DlNewChartModel model = manager.getModel();
            if (model.getPointCount() != 0) {
                //点之间的间距
                final int spacing = model.getSpacing();
                //滑动到表头的情况
                if (mDScrollX < getScrollXEnd()) {
                    //滑动的校正量
                    float correctOff = getScrollXEnd() - mDScrollX;
                    //校正量与最大回弹值的比例，决定动画时长
                    float exen = correctOff / boundaryRebound;
                    // Duration scales with the overshoot: 100 px past the low bound gives 100 /
                    // 200 * 428 = 214 ms to move back, and the first point is selected.
                    startCorrectAnim(correctOff, 0, (long) (exen * 428));

                } else if (mDScrollX > getScrollXStart()) {
                    float correctOff = getScrollXStart() - mDScrollX;
                    float exen = -correctOff / boundaryRebound;
                    // correctOff is negative here, so its sign is flipped for the duration; the
                    // last point is selected.
                    startCorrectAnim(correctOff, model.getPointCount() - 1, (long) (exen * 428));
                } else {
                    if (isLocation) {
                        if (mDScrollX >= 0) {
                            // The sign of the offset picks the direction factor that
                            // calculatedCalibrationOffset uses to restore the remainder's sign.
                            calculatedCalibrationOffset(model, spacing, 1);
                        } else {
                            calculatedCalibrationOffset(model, spacing, -1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rounds mDScrollX to the nearest multiple of spacing and finds the point there, with offset 0
     * meaning startIndex. Java's % keeps the dividend's sign, so the remainder's magnitude is used
     * and dirction restores the sign. With spacing 50: 120 moves -20 and selects startIndex + 2,
     * 130 moves +20 and selects startIndex + 3, and -130 moves -20 and selects startIndex - 3.
     */
    private void calculatedCalibrationOffset(DlNewChartModel model, int spacing, int dirction) {
        //表示向右滑动时候的差值
        int right_off = mDScrollX % spacing;
        //表示向左滑动的时候的取反的差值
        int left_off = -Math.abs(right_off);
        int off = left_off;
        if (Math.abs(right_off) > spacing / 2) {
            left_off = spacing - (Math.abs(right_off));
            off = left_off;
        }
        //向右滑动的情况系数是1
        int current_position = (mDScrollX + off * dirction) / model.getSpacing() + model.getStartIndex();
        // An exact hit selects the point at once with no animation; otherwise a 142 ms animation
        // covers the remainder.
        if (off != 0) {
            //应该滑动的差值,加上别一个差值(如果不是恰好挡着柱体的中心店的话)
            startCorrectAnim(off * dirction, current_position, 142);
        } else {
            indexPostion(current_position);
        }
    }

    /**
     * Lowest allowed offset, -spacing * startIndex, which brings point 0 to the place of the
     * startIndex point; it is 0 when scrolling is off or there is no manager or no points.
     */
    protected int getScrollXEnd() {
        int xend = 0;
        if (isScroller && manager!=null) {
            DlNewChartModel model = manager.getModel();
            if (model.getPointCount()!=0) {
                xend=-model.getSpacing() * model.getStartIndex();
            }
        }
        return xend;
    }


    /**
     * Highest allowed offset, which reaches the last point: (pointCount - startIndex - 1) *
     * spacing.
     */
    protected int getScrollXStart() {
        int xStart = 0;
        if (isScroller && manager!=null) {
            DlNewChartModel model = manager.getModel();
            if (model.getPointCount() != 0) {
                xStart=(model.getPointCount() - model.getStartIndex() - 1) * model.getSpacing();
            }
        }
        return xStart;
    }

    /**
     * Whole-pixel distance the running correction animation has already applied; reset to 0 when
     * the animation ends.
     */
    int lastoff;

    /**
     * 启动图表自动校正滚动动画
     */
    private ValueAnimator correctAnim;

    private void startCorrectAnim(final float offScrollX, final int positionIndex, long time) {
        // A request made while a correction is running is dropped, and isCorrect also makes
        // onTouchEvent ignore input until the animation ends.
        if (!isCorrect) {

            if (isLocation) {
                indexPostion(positionIndex);
            }

            isCorrect = true;
            correctAnim = ValueAnimator.ofFloat(new float[]{0, 1});
            correctAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (Float) animation.getAnimatedValue();
                    // Only the change since the previous frame is applied, so over the whole
                    // animation mDScrollX moves by exactly (int) offScrollX, even though each
                    // frame truncates to whole pixels.
                    int value = (int) (offScrollX * percent);
                    int offValue = value - lastoff;
                    mDScrollX = mDScrollX + offValue;
                    postInvalidate();
                    lastoff = value;
                }
            });
            correctAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isCorrect = false;
                    lastoff = 0;//表示归0点
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            correctAnim.setDuration(time);
            correctAnim.start();
        }
    }

    private OnClickPostionCallback onClickPostionCallback;

    public void setOnClickPostionCallback(OnClickPostionCallback onClickPostionCallback) {
        this.onClickPostionCallback = onClickPostionCallback;
    }

    public interface OnClickPostionCallback {
        void OnClickPostionCallback(int index);
    }


    private void indexPostion(int index) {
        checkedPointPostion(index);
    }

    /**
     * Cancels any correction and zeroes both offsets without requesting a redraw, so the reset
     * shows on the next draw.
     */
    public void guiling() {
        if (correctAnim!=null){
            correctAnim.cancel();
        }
        mDScrollX=0;
        mDScrollY=0;
    }

}
