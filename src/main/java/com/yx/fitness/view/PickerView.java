/*
 * Holds a copied list of strings and the index of the selected one, and draws the rows above and
 * below the centre row, shrinking and fading them by their distance from the centre. A drag adds
 * to mMoveLen, which shifts every drawn row. Each time the offset passes half a row, the selection
 * moves one item and the offset is pulled back by a full row. On release the offset returns to
 * zero, and the listener hears the new text only if the selection differs from the one at
 * touch-down. In loop mode indices wrap around both ends. Timejudgment wires year and month
 * pickers so that a change rebuilds the day list.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 竖直滚动的文字选择器：中间一行是选中项，上下拖动切换，松手后回调 onSelectListener
 */
public class PickerView extends View {

    /** 行间距 = 小字号 * MARGIN_ALPHA */
    private static final float MARGIN_ALPHA = 2.8f;

    /**
     * Never null, and the caller's list is never kept: setStringData replaces this with a new
     * ArrayList copy.
     */
    private List<String> mDataList = new ArrayList<String>();
    /** 选中项的下标 */
    private int mCurrentSelected;
    /** 小时/分钟列表首尾相连 */
    private boolean mLoop;
    /** 是否在选中行上下画线 */
    private boolean mDrawLine;

    private Paint mPaint;
    private Paint mLinePaint;
    private int mSelectColor = 0xff333333;
    private int mTextColor = 0xffa6a6a6;
    /** 大字号 = 高度 / mMaxScale，小字号 = 大字号 / mMinScale */
    private float mMaxScale = 4f;
    private float mMinScale = 2f;
    /**
     * Default sizes, used until computeTextSize runs with a known view height.
     */
    private float mMaxTextSize = 80;
    private float mMinTextSize = 40;
    /**
     * Zero until the first onSizeChanged, and while it is zero computeTextSize keeps the default
     * text sizes.
     */
    private int mViewHeight;
    private int mViewWidth;

    /**
     * Holds the Y of the previous event in the gesture, so each move adds only the distance since
     * the last event.
     */
    private float mLastDownY;
    /** 手指拖动的偏移 */
    private float mMoveLen = 0;
    /**
     * The selection at ACTION_DOWN; on release it decides whether the listener is called.
     */
    private int mDownSelected;

    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(0xffd8d8d8);
        mLinePaint.setStrokeWidth(2);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * 设置数据，默认选中中间一项
     */
    public void setData(List<String> datas) {
        // Picks the middle item: 5 items give index 2, 4 items also give index 2, and null gives
        // an empty list with index 0.
        setStringData(datas, datas == null ? 0 : datas.size() / 2);
    }

    /**
     * 设置数据并选中第 selected 项
     */
    public void setStringData(List<String> datas, int selected) {
        mDataList = datas == null ? new ArrayList<String>() : new ArrayList<String>(datas);
        // Clamps the index into range. For an empty list size - 1 is -1, so the result is 0 with
        // no item behind it, which is why getSelected checks isEmpty first.
        mCurrentSelected = Math.max(0, Math.min(selected, mDataList.size() - 1));
        // Drops any drag offset left over from the old data.
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 小时、分钟：首尾相连，默认选中中间一项（getdefaulttime）
     */
    public void setHourAndMinute(List<String> datas) {
        // This is the only line in the class that writes mLoop, so once set, wrapping stays on for
        // later setData calls.
        mLoop = true;
        setData(datas);
    }

    /**
     * 当前选中项的下标；设置数据后即为默认项
     */
    public int getdefaulttime() {
        // Returns the selected index, not a time string.
        return mCurrentSelected;
    }

    public void setDranLine() {
        mDrawLine = true;
        invalidate();
    }

    /** 选中项文字颜色 */
    public void setPaintColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mSelectColor = Color.parseColor(color);
        invalidate();
    }

    /** 其他项文字颜色 */
    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /**
     * @param maxScale 大字号 = 控件高度 / maxScale
     * @param minScale 小字号 = 大字号 / minScale
     */
    public void setTextSize(float maxScale, float minScale) {
        mMaxScale = maxScale;
        mMinScale = minScale;
        // Has no effect before layout, because computeTextSize needs a positive height;
        // onSizeChanged applies the new scales later.
        computeTextSize();
        invalidate();
    }

    public String getSelected() {
        if (mDataList.isEmpty()) {
            return null;
        }
        return mDataList.get(mCurrentSelected);
    }

    /**
     * 选中与 text 相同的项（不回调监听）
     */
    public void setSelected(String text) {
        // Tries an exact equals match first.
        int index = mDataList.indexOf(text);
        if (index < 0 && text != null) {
            // "05" 与 "5" 视为同一项
            for (int i = 0; i < mDataList.size(); i++) {
                // The numeric fallback matches "05" to "5"; entries that do not parse as integers
                // are skipped.
                if (sameNumber(mDataList.get(i), text)) {
                    index = i;
                    break;
                }
            }
        }
        // An unknown text leaves the selection as it is.
        if (index >= 0) {
            mCurrentSelected = index;
            mMoveLen = 0;
            invalidate();
        }
    }

    private static boolean sameNumber(String a, String b) {
        try {
            return Integer.parseInt(a.trim()) == Integer.parseInt(b.trim());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 补足两位，如 "5" -> "05"
     */
    public String getDateTime(String time) {
        // Pads any one-character string, so "5" becomes "05"; null and longer strings come back
        // unchanged.
        if (time != null && time.length() == 1) {
            return "0" + time;
        }
        return time;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewHeight = h;
        mViewWidth = w;
        computeTextSize();
    }

    private void computeTextSize() {
        if (mViewHeight > 0) {
            // For example, a 400 px height with scales 4 and 2 gives a 100 px large size and a 50
            // px small size.
            mMaxTextSize = mViewHeight / mMaxScale;
            mMinTextSize = mMaxTextSize / mMinScale;
        }
    }

    private float rowSpace() {
        // Row spacing follows the small text size: a 50 px small size gives 140 px between rows.
        return MARGIN_ALPHA * mMinTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float space = rowSpace();
        float centerY = mViewHeight / 2f;
        // Draws enough rows to cover half the height plus two, so rows entering from the edges
        // show during a drag. For example, centre 200 and space 140 give 3 rows on each side.
        int rows = (int) (centerY / space) + 2;
        for (int i = -rows; i <= rows; i++) {
            int index = mCurrentSelected + i;
            if (mLoop) {
                // The double modulo also wraps negative indices: with 60 items, -1 becomes ((-1 %
                // 60) + 60) % 60 = 59.
                index = ((index % mDataList.size()) + mDataList.size()) % mDataList.size();
            } else if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            // The row's signed distance from the centre line, moved by the current drag.
            float distance = i * space + mMoveLen;
            // Scale is 1 at the centre and falls to 0 at half the height; the +1 avoids a division
            // by zero. For example, a distance of 140 with a height of 400 gives 1 - 140/201,
            // about 0.30.
            float scale = Math.max(0f, 1 - Math.abs(distance) / (mViewHeight / 2f + 1));
            mPaint.setTextSize((mMaxTextSize - mMinTextSize) * scale + mMinTextSize);
            // Only offset 0 gets the selected colour, even while it is dragged off centre.
            mPaint.setColor(i == 0 ? mSelectColor : mTextColor);
            // Alpha is set after setColor because setColor replaces it. It runs from about 76 at
            // the edges to 255 at the centre.
            mPaint.setAlpha((int) (255 * (0.3f + 0.7f * scale)));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // FontMetrics top is negative and bottom is positive, so subtracting their average
            // puts the middle of the glyph box on the row's Y.
            float baseline = centerY + distance - (fm.bottom + fm.top) / 2;
            canvas.drawText(mDataList.get(index), mViewWidth / 2f, baseline, mPaint);
        }
        if (mDrawLine) {
            // The two lines sit half a row above and below the centre, framing the selected row.
            float half = space / 2;
            canvas.drawLine(0, centerY - half, mViewWidth, centerY - half, mLinePaint);
            canvas.drawLine(0, centerY + half, mViewWidth, centerY + half, mLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return false;
        }
        float space = rowSpace();
        // With a zero space, the wrap-mode loops below would subtract nothing from mMoveLen and
        // never end.
        if (space <= 0) {
            space = 1;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                mDownSelected = mCurrentSelected;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 向下拖动一行：选中上一项；向上拖动一行：选中下一项
                while (mMoveLen > space / 2 && canMove(-1)) {
                    mCurrentSelected = moveIndex(-1);
                    mMoveLen -= space;
                }
                while (mMoveLen < -space / 2 && canMove(1)) {
                    mCurrentSelected = moveIndex(1);
                    mMoveLen += space;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手回到整行位置
                mMoveLen = 0;
                invalidate();
                // Also runs on ACTION_CANCEL. Dragging away and back to the same item calls
                // nothing.
                if (mCurrentSelected != mDownSelected && mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this view.
        return true;
    }

    private boolean canMove(int step) {
        int index = mCurrentSelected + step;
        return mLoop || (index >= 0 && index < mDataList.size());
    }

    private int moveIndex(int step) {
        int size = mDataList.size();
        // Wraps in both directions, for example 12 items, index 11, step +1 gives 0.
        return ((mCurrentSelected + step) % size + size) % size;
    }

    /**
     * 年、月、日联动：年或月改变后，日的列表改为该月的天数
     */
    public static class Timejudgment {

        /**
         * One shared listener replaces whatever listener the year and month pickers had; the day
         * picker's listener is left alone.
         */
        public void judaMent(final PickerView year, final PickerView month, final PickerView day) {
            onSelectListener listener = new onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Runs only after a drag changes year or month; setSelected never calls it.
                    fitDays(year, month, day);
                }
            };
            year.setOnSelectListener(listener);
            month.setOnSelectListener(listener);
        }

        /**
         * Returns without a change if year or month is missing or not numeric, since getSelected
         * returns null for an empty picker and the parse or trim then throws.
         */
        private void fitDays(PickerView year, PickerView month, PickerView day) {
            int y;
            int m;
            try {
                y = Integer.parseInt(year.getSelected().trim());
                m = Integer.parseInt(month.getSelected().trim());
            } catch (Exception e) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            // clear() removes the current time fields, and setting day 1 makes getActualMaximum
            // answer for that month; a leap-year February gives 29.
            calendar.clear();
            // Calendar months start at 0, so month m becomes m - 1.
            calendar.set(y, m - 1, 1);
            int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            int selected = 1;
            try {
                selected = Integer.parseInt(day.getSelected().trim());
            } catch (Exception e) {
                // 日期列表为空时从 1 号开始
            }
            List<String> days = new ArrayList<String>();
            for (int i = 1; i <= max; i++) {
                days.add(String.valueOf(i));
            }
            // Keeps the chosen day and clamps it to the month's length: day 31 moving to a 30-day
            // month selects index 29, which is "30". Day texts are rebuilt without zero padding.
            day.setStringData(days, Math.min(selected, max) - 1);
        }
    }
}
