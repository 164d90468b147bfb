/*
 * A plain View with only the two standard constructors; it draws nothing and handles no touch
 * itself.
 */
package com.yx.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件；只作为 OnWheelChangedListener / OnWheelScrollListener 回调的参数类型
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
