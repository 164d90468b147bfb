/*
 * Heart-rate chart built on WalkingTrendDlChartModel. It shows values as whole beats per minute
 * and scales both rows of horizontal labels to the chart height.
 */
package com.yx.fitness.activity.mine.heartrate.chartmodel;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.yx.fitness.activity.mine.walkingtrend.WalkingTrendDlChartModel;

/**
 * 心率新图表
 */
public class RunHeartrateChartModel extends WalkingTrendDlChartModel{
    @Override
    protected String getDataValue(float dataValue) {
        return (int)dataValue + "次/分钟";
    }

    @Override
    protected void drawHorizontalText(int index, Canvas canvas, Paint mTextPaint, float x, float startYPoint, float scrollX) {
        // The size must be set before the parent draws. It is one fifth of regionH - startY, so
        // 100 - 20 = 80 gives 16.
        mTextPaint.setTextSize((regionH - startY)/5);
        super.drawHorizontalText( index,  canvas,  mTextPaint,  x,  startYPoint,  scrollX);
    }

    @Override
    protected void drawHorizontalText2(int index, Canvas canvas, Paint mTextPaint, float x, float startYPoint, float scrollX) {
        // Uses the same size as the first label row, so the two rows match.
        mTextPaint.setTextSize((regionH - startY)/5);
        super.drawHorizontalText2( index,  canvas,  mTextPaint,  x,  startYPoint,  scrollX);

    }
}
