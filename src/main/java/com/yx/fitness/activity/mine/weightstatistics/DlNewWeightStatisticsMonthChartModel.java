package com.yx.fitness.activity.mine.weightstatistics;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.yx.fitness.dlfitmanager.utils.TextUtil;

/**
 * Reuses the week model's min-based Y scaling, grid and dashed line; only value text and X labels
 * differ.
 */
public class DlNewWeightStatisticsMonthChartModel extends DlNewWeightStatisticsWeekChartModel {


    @Override
    protected String getDataValue(float valueDataY) {
        // Float concatenation keeps the decimal, so 60 prints as "60.0kg".
        return valueDataY + "kg";
    }


    @Override
    protected void drawHorizontalText(int pointLy, Canvas canvas, Paint textPaint, float xTop, float xBottom, float scrollY) {
        String str = points.get(pointLy).subscript;

        float strLen = TextUtil.getTextWidth(textPaint, str);

        float left = xTop - strLen / 2;
        // Centres the label vertically in the band between the bottom line and the region bottom,
        // nudged up by an eighth of the text size.
        float bottom = startY + (regionH - startY) / 2 + textPaint.getTextSize() / 2 - textPaint.getTextSize() / 8;
        canvas.drawText(str, left + scrollY, bottom, textPaint);
    }


    /**
     * Left empty on purpose so month charts show only one row of X labels.
     */
    @Override
    protected void drawHorizontalText2(int pointLy, Canvas canvas, Paint textPaint,
                                       float xTop, float xBottom, float scrollY) {
        // 不画X轴的文字2
    }
}
