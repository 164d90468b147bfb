/*
 * Snaps a horizontally scrolling list so one item sits at the screen centre whenever scrolling
 * stops, then reports that item's adapter position through MedCall. When the scroll state turns
 * idle and the layout manager is a LinearLayoutManager, onScrollStateChanged uses getItemOff to
 * measure how far the first and last visible items' centres are from the screen centre. It then
 * smooth-scrolls the nearer one into the middle and calls the callback. The screen width used for
 * this is read once in the constructor.
 */
package com.yx.fitness.dlfitmanager.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yx.fitness.dlfitmanager.utils.DistanceUtil;

/**
 * <p>
 * 带滑动停止回调的RecyclerView
 */
public class CallbackRecyclerView extends RecyclerView {

    LinearLayoutManager linearManager;
    private int state = SCROLL_STATE_IDLE;
    /**
     * item 居中时的回调
     */
    private MedCall medCall;
    private int screenWidth;

    public void setMedCall(MedCall medCall) {
        this.medCall = medCall;
    }

    public CallbackRecyclerView(Context context) {
        this(context, null);
    }

    public CallbackRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CallbackRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Cached once. getItemOff compares item centres against half of this width in window
        // coordinates, not against the list's own centre.
        screenWidth = DistanceUtil.getScreenWidth(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        this.state = state;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (state == SCROLL_STATE_IDLE) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                final int lastItemPosition = linearManager.findLastVisibleItemPosition();
                final int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                if (lastItemPosition != -1 && firstItemPosition != -1) {
                    int firstoff = getItemOff(linearManager.findViewByPosition(firstItemPosition));
                    int lastoff = getItemOff(linearManager.findViewByPosition(lastItemPosition));
                    // Picks the item whose centre is closer to the screen centre, and on a tie the
                    // first visible item wins. Example: firstoff 150 and lastoff -60 give 150 >
                    // 60, so the list scrolls by 60 to centre the last item.
                    if (Math.abs(firstoff) > Math.abs(lastoff)) {
                        // The offset is negated because a positive dx moves content left, while a
                        // positive offset means the item sits left of centre.
                        smoothScrollBy(-lastoff, 0);
                        if (medCall != null) {
                            // Called at once with the chosen position, before the smooth scroll
                            // has finished.
                            medCall.medCall(lastItemPosition);
                        }
                    } else {
                        smoothScrollBy(-firstoff, 0);
                        if (medCall != null) {
                            medCall.medCall(firstItemPosition);
                        }
                    }
                }
            }
        }
    }

    public int getItemOff(View v) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // Distance from the item's centre to the screen centre, positive when the item lies left
        // of it; v must not be null. Example: screen 1080 and an item at x 400 with width 200 give
        // 540 - 400 - 100 = 40.
        return screenWidth / 2 - xy[0] - v.getMeasuredWidth() / 2;
    }

    public interface MedCall {
        void medCall(int position);
    }
}
