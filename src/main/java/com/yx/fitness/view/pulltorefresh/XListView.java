/*
 * Adds a header whose height is driven through its layout params and starts at 0. The footer is
 * added on the first setAdapter and is stretched through its bottom padding. While the list is at
 * its top or bottom, finger moves grow or shrink these by the move divided by OFFSET_RADIO. On
 * release or cancel, a header taller than mHeaderHeight calls onRefresh and stays at that height
 * until stopRefresh. A stretched footer taller than mFooterHeight calls onLoadMore through
 * startLoadMore, and the footer padding returns to 0. Callers are expected to call stopRefresh or
 * stopLoadMore when their work ends.
 */
package com.yx.fitness.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yx.fitness.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 * 列表在顶部时下拉超过头部高度松手 -> onRefresh；开启加载更多后，在底部上拉超过脚部高度松手或点击脚部 -> onLoadMore
 */
public class XListView extends ListView {

    /** 拖动距离 / OFFSET_RADIO = 头部、脚部伸出的高度 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no previous Y. Raw screen Y is used so that growing the header, which moves the
     * list, does not change the measured finger movement.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    // 头部
    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    /**
     * The header's pull threshold and also its resting height while refreshing.
     */
    private int mHeaderHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 脚部
    private LinearLayout mFooterView;
    private TextView mFooterText;
    /**
     * The footer's pull threshold, compared with its bottom padding.
     */
    private int mFooterHeight;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 2 the header is 120 px and the footer 100 px.
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setText(R.string.xlistview_header_hint_normal);
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mHeaderHeight));
        // The header starts collapsed; getHeaderVisibleHeight and setHeaderVisibleHeight use these
        // params.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setText(R.string.xlistview_footer_hint_normal);
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mFooterHeight));
        mFooterView.setPadding(0, 0, 0, 0);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Load-more is off by default: the footer text is hidden and the footer cannot be clicked.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 脚部放在最后，只加一次
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // The footer is added before super.setAdapter and only once, so later calls do not add
            // it again.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 开启/关闭上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterText.setVisibility(GONE);
            mFooterView.setClickable(false);
        } else {
            // Turning load-more on also clears any loading state left over.
            mPullLoading = false;
            mFooterText.setVisibility(VISIBLE);
            mFooterText.setText(R.string.xlistview_footer_hint_normal);
            mFooterView.setClickable(true);
        }
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderText.setText(R.string.xlistview_header_hint_normal);
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterText.setText(R.string.xlistview_footer_hint_normal);
        }
        // Collapses the footer even when no load was running.
        mFooterView.setPadding(0, 0, 0, 0);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private int getHeaderVisibleHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // Adds the scaled move to the current height, for example 50 + 20 gives 70; negative
        // results clamp to 0.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            mHeaderText.setText(getHeaderVisibleHeight() > mHeaderHeight
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
        // Keeps the list pinned to its first row while the header changes height.
        setSelection(0);
    }

    private void updateFooterHeight(float delta) {
        // The footer's stretch lives in its bottom padding; for example, padding 30 and delta 10
        // give 40.
        int height = mFooterView.getPaddingBottom() + (int) delta;
        if (height < 0) {
            height = 0;
        }
        if (mEnablePullLoad && !mPullLoading) {
            mFooterText.setText(height > mFooterHeight
                    ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
        }
        mFooterView.setPadding(0, 0, 0, height);
    }

    private void startLoadMore() {
        // Ignores repeat calls while loading, so one pull or click calls onLoadMore only once.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText(R.string.xlistview_footer_loading);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose DOWN never reached this method.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Once the header is stretched, upward moves shrink it again; otherwise only
                // downward moves at the very top start it.
                if (getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0) && isAtTop()) {
                    // 在顶部下拉：头部伸出
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    // Returning true without calling super stops the list from scrolling at the
                    // same time.
                    return true;
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > 0 || deltaY < 0) && mEnablePullLoad) {
                    // 在底部上拉：脚部伸出
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                    return true;
                }
                break;
            default:
                // This branch handles ACTION_UP and ACTION_CANCEL, and also any other action such
                // as a second pointer.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
                    // For example, a 70 px header over a 60 px threshold starts the refresh and
                    // settles at 60.
                    if (mEnablePullRefresh && getHeaderVisibleHeight() > mHeaderHeight && !mPullRefreshing) {
                        mPullRefreshing = true;
                        mHeaderText.setText(R.string.xlistview_header_hint_loading);
                        setHeaderVisibleHeight(mHeaderHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        // A refresh already running keeps the header at its resting height;
                        // otherwise it collapses.
                        setHeaderVisibleHeight(mPullRefreshing ? mHeaderHeight : 0);
                    }
                }
                if (mFooterView.getPaddingBottom() > 0) {
                    if (mFooterView.getPaddingBottom() > mFooterHeight) {
                        // startLoadMore itself ignores this when load-more is off or already
                        // running.
                        startLoadMore();
                    }
                    mFooterView.setPadding(0, 0, 0, 0);
                }
                break;
        }
        // Release and ordinary moves also reach the list, so scrolling and item clicks keep
        // working.
        return super.onTouchEvent(ev);
    }

    /** 第一行的顶端已经露出 */
    private boolean isAtTop() {
        View first = getChildAt(0);
        // An empty list counts as being at the top.
        return first == null || first.getTop() >= getListPaddingTop();
    }
}
