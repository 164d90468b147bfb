/*
 * Chart model for heart rate that shows each value as whole beats per minute and otherwise draws
 * like DlNewChartModel.
 */
package com.yx.fitness.activity.mine.heartrate.chartmodel;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;

/**
 * 心率新图表
 */
public class HeartrateChartModel extends DlNewChartModel {
    @Override
    protected String getDataValue(float dataValue) {
        // Casting to int drops the fraction, so 72.9 is shown as 72.
        return (int)dataValue + "次/分钟";
    }
    @Override
    protected void drawHorizontalText(int index, Canvas canvas, Paint mTextPaint, float x, float startYPoint, float scrollX) {
        // Passes every argument unchanged to the parent's drawing.
        super.drawHorizontalText(index, canvas, mTextPaint, x, startYPoint, scrollX);
    }
}
