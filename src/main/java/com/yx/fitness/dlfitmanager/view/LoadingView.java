/*
 * A loading overlay with a message and three dots lit one after another. It starts hidden. show
 * resets the cycle, sets isAnim and makes the view visible; from then on each dispatchDraw
 * advances the highlight and posts task, which asks for the next redraw 256 ms later. dismiss
 * clears isAnim and hides the view, which ends the loop. A tap on the load_click area calls
 * dismiss only when the withClickDismiss attribute is true.
 */
package com.yx.fitness.dlfitmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.fitness.R;

/**
 * 加载中视图，三个点轮流高亮
 */
public class LoadingView extends RelativeLayout {


    private TextView load_tv_context;
    private TextView point01;
    private TextView point02;
    private TextView point03;
    /**
     * From the LoadingView_type attribute, default 1. Type 1 makes the load_click area's
     * background transparent, and 0 keeps the layout's own background.
     */
    int type = 1;
    /**
     * 点击是否清除动画
     */
    private boolean isClick = false;
    /**
     * 是否正在加载
     */
    private boolean isLoading = false;
    /**
     * Which dot doAnim lights next: 0, 1 or 2, in a cycle.
     */
    private int select = 0;
    /**
     * Drives the redraw loop in dispatchDraw; only show and dismiss set it.
     */
    private boolean isAnim = false;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, 0);
        type = typedArray.getInt(R.styleable.LoadingView_type, 1);
        isClick = typedArray.getBoolean(R.styleable.LoadingView_withClickDismiss, false);
        typedArray.recycle();
        View v = inflate(getContext(), R.layout.fitness_load_view, this);
        View load_click = v.findViewById(R.id.load_click);
        load_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick) {
                    dismiss();
                }
            }
        });
        // Stays hidden until show().
        setVisibility(GONE);
        if (type == 0) {
        } else if (type == 1) {
            load_click.setBackgroundColor(Color.parseColor("#00ffffff"));
        }
        load_tv_context = v.findViewById(R.id.load_tv_context);
        point01 = v.findViewById(R.id.point01);
        point02 = v.findViewById(R.id.point02);
        point03 = v.findViewById(R.id.point03);
    }

    /**
     * 设置提示
     *
     * @param str
     */
    public void setText(String str) {
        load_tv_context.setText(str);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Any redraw pass, not only those from task, advances the highlight and posts another task
        // while isAnim is true.
        if (isAnim) {
            doAnim();
            postDelayed(task, 256);
        }
    }

    private void doAnim() {
        // Lights one dot, greys the other two and moves select on, so after show the order is
        // point01, point02, point03, then point01 again.
        switch (select) {
            case 0:
                point01.setTextColor(Color.parseColor("#ffffff"));
                point02.setTextColor(Color.parseColor("#828282"));
                point03.setTextColor(Color.parseColor("#828282"));
                select = 1;
                break;
            case 1:
                point01.setTextColor(Color.parseColor("#828282"));
                point02.setTextColor(Color.parseColor("#ffffff"));
                point03.setTextColor(Color.parseColor("#828282"));
                select = 2;
                break;
            case 2:
                point01.setTextColor(Color.parseColor("#828282"));
                point02.setTextColor(Color.parseColor("#828282"));
                point03.setTextColor(Color.parseColor("#ffffff"));
                select = 0;
                break;
        }
    }

    /**
     * 展示加载页面
     */
    public void show() {
        isLoading = true;
        // Restarts the cycle so point01 is lit first.
        select = 0;
        isAnim = true;
        postInvalidate();
        setVisibility(VISIBLE);
    }

    /**
     * A task already posted still causes one more redraw, but with isAnim false it posts nothing
     * further.
     */
    public void dismiss() {
        isLoading = false;
        isAnim = false;
        setVisibility(GONE);
    }

    public boolean isLoading() {
        return isLoading;
    }

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
        }
    };
}
