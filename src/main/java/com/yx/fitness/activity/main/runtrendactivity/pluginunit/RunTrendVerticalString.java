/*
 * Gives the run result page its own vertical-label view type; each constructor forwards its
 * arguments to VerticalString unchanged, so layout and text drawing come entirely from that class.
 */
package com.yx.fitness.activity.main.runtrendactivity.pluginunit;

import android.content.Context;
import android.util.AttributeSet;

import com.yx.fitness.dlfitmanager.view.curvechart.pluginunit.VerticalString;

/**
 * 跑步结果页折线图左边的纵坐标文字，沿用VerticalString
 */
public class RunTrendVerticalString extends VerticalString {

    public RunTrendVerticalString(Context context) {
        super(context);
    }

    public RunTrendVerticalString(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunTrendVerticalString(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
