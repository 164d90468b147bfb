/*
 * Month variant of the weight chart model. It keeps the week model's clamped y scaling and three
 * horizontal grid lines, but draws only one row of point labels, centred vertically in the band
 * between the bottom line and the region's bottom edge.
 */
package com.yx.fitness.activity.mine.weightstatistics;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.yx.fitness.dlfitmanager.utils.TextUtil;

public class DlNewWeightStatisticsMonthChartModel extends DlNewWeightStatisticsWeekChartModel {


    @Override
    protected String getDataValue(float valueDataY) {
        // The float is concatenated as is, so 60.5 becomes "60.5kg" and 60 becomes "60.0kg".
        return valueDataY + "kg";
    }


    @Override
    protected void drawHorizontalText(int index, Canvas canvas, Paint textPaint, float x, float startYPoint, float scrollX) {
        String str = points.get(index).subscript;

        float strLen = TextUtil.getTextWidth(textPaint, str);

        float left = x - strLen / 2;
        // The baseline centres the text in the band from startY to regionH, nudged up by one
        // eighth of the text size. For example, startY 400, regionH 480 and size 16 give 400 + 40
        // + 8 - 2 = 446.
        float bottom = startY + (regionH - startY) / 2 + textPaint.getTextSize() / 2 - textPaint.getTextSize() / 8;
        canvas.drawText(str, left + scrollX, bottom, textPaint);
    }


    /**
     * Left empty on purpose so that the month chart shows a single label row.
     */
    @Override
    protected void drawHorizontalText2(int index, Canvas canvas, Paint textPaint,
                                       float x, float startYPoint, float scrollX) {
        // 不画X轴的文字2
    }
}
