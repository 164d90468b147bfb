/*
 * Chart model for the walking-trend curve: it formats point values as whole numbers with a fixed
 * suffix and draws two rows of point labels under the chart, each centred on the point's x and
 * shifted by the current scroll offset.
 */
package com.yx.fitness.activity.mine.walkingtrend;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.yx.fitness.dlfitmanager.utils.DpOrPx;
import com.yx.fitness.dlfitmanager.utils.TextUtil;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;

public class WalkingTrendDlChartModel extends DlNewChartModel {

    @Override
    protected String getDataValue(float valueDataY) {
        // The int cast truncates toward zero before the suffix is appended, so 1234.9 shows as
        // 1234.
        return (int) (valueDataY) + "\u6b65";
    }

    /**
     * 画与point相关的横向文本
     */
    @Override
    protected void drawHorizontalText(int index, Canvas canvas, Paint textPaint, float x, float startYPoint, float scrollX) {
        String str = points.get(index).subscript;
        float left = x - (TextUtil.getTextWidth(textPaint, str) / 2);
        // The baseline sits 1.5 text heights below startYPoint; with a text size of 16 px it is 24
        // px lower.
        float bottom = startYPoint + textPaint.getTextSize() / 8 * 12;
        canvas.drawText(str, left + scrollX, bottom, textPaint);
    }

    /**
     * 文字2
     */
    @Override
    protected void drawHorizontalText2(int index, Canvas canvas, Paint textPaint,
                                       float x, float startYPoint, float scrollX) {
        String str2 = points.get(index).twosubscript;

        float strLen = TextUtil.getTextWidth(textPaint, str2);

        /*从中间算*/
        float left = x - strLen / 2;
        // The second row goes twice as far down as the first row, plus a 4 dp gap, so the rows
        // never overlap; at 16 px that is 48 px plus 4 dp.
        float top = startYPoint + textPaint.getTextSize() / 8 * 12 * 2 + DpOrPx.dpTopx(4);
        canvas.drawText(str2, left + scrollX, top, textPaint);
    }
}
