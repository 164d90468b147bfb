/*
 * Gives the run result heart-rate chart its own view type; all three constructors only pass their
 * arguments to DlCusChart, so drawing, touch and data handling come unchanged from it.
 */
package com.yx.fitness.activity.main.runtrendactivity.chartview;

import android.content.Context;
import android.util.AttributeSet;

import com.yx.fitness.dlfitmanager.view.curvechart.DlCusChart;

/**
 * 跑步结果页的心率折线图，沿用DlCusChart的绘制和滑动
 */
public class RunTrendChartView extends DlCusChart {

    public RunTrendChartView(Context context) {
        super(context);
    }

    public RunTrendChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RunTrendChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
