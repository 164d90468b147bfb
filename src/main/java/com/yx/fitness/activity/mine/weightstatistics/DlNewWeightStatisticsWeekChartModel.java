/*
 * Weight chart model for the weekly view. It maps weights linearly between a settable minimum and
 * maxValueY onto the span from startY (bottom) up to endY (top), clamping values that fall
 * outside. It draws top, bottom and middle grid lines, then passes their y positions to an
 * optional callback so the caller can draw the axis labels. It also draws a vertical line through
 * the middle of the region and two rows of point labels.
 */
package com.yx.fitness.activity.mine.weightstatistics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.yx.fitness.dlfitmanager.utils.DpOrPx;
import com.yx.fitness.dlfitmanager.utils.TextUtil;
import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;

import java.util.List;

public class DlNewWeightStatisticsWeekChartModel extends DlNewChartModel {

    // 设置y轴最小值
    protected float minValueY = 0;

    /**
     * Must be lower than maxValueY for scaling to work; otherwise every point falls on the bottom
     * line.
     */
    public void setMinValueY(float minValueY) {
        this.minValueY = minValueY;
    }

    @Override
    protected int getValueYPoint(float valueY) {
        // Example: min 50, max 70, startY 400, endY 100 and value 65 give a ratio of 0.75, which
        // maps to 400 - 300 * 0.75 = 175.
        float range = maxValueY - minValueY;
        float ratio = 0;
        // A zero or negative range leaves the ratio at 0, which avoids dividing by zero and puts
        // the point on the bottom line.
        if (range > 0) {
            ratio = (valueY - minValueY) / range;
        }
        // Values above the maximum are clamped to the top line, and values below the minimum are
        // clamped to the bottom line.
        if (ratio > 1) {
            ratio = 1f;
        }
        if (ratio < 0) {
            ratio = 0f;
        }
        return (int) (startY - (startY - endY) * ratio);
    }


    @Override
    protected void drawCoordinateSystem(Canvas canvas, List<Paint> paints) {
        Paint coordinatePaint = paints.get(0);
        // 顶线
        Path pathCoordinate = new Path();
        pathCoordinate.moveTo(0, endY);
        pathCoordinate.lineTo(regionW, endY);
        canvas.drawPath(pathCoordinate, coordinatePaint);

        // 底线
        pathCoordinate.reset();
        pathCoordinate.moveTo(0, startY);
        pathCoordinate.lineTo(regionW, startY);
        canvas.drawPath(pathCoordinate, coordinatePaint);


        // 中间线
        pathCoordinate.reset();
        // Integer division, so for an odd height the middle line lands half a pixel high.
        int medy = endY + (startY - endY) / 2;
        pathCoordinate.moveTo(0, medy);
        pathCoordinate.lineTo(regionW, endY + (startY - endY) / 2);
        canvas.drawPath(pathCoordinate, coordinatePaint);

        // 回调画文字
        if (ondlModelDrawTextCallback != null) {
            // The array order is top, bottom, middle; the receiver depends on this order to match
            // labels to lines.
            ondlModelDrawTextCallback.drawText(new int[]{endY, startY, medy});
        }
    }


    @Override
    protected void drawXuXian(Canvas canvas) {
        // Uses the paint at index 6 of the inherited paints list, so that list needs at least
        // seven entries.
        Paint xuxianPaint = paints.get(6);
        Path pathCoordinate = new Path();
        pathCoordinate.moveTo(regionW / 2, 0);
        pathCoordinate.lineTo(regionW / 2, startY);
        canvas.drawPath(pathCoordinate, xuxianPaint);
    }


    @Override
    protected String getDataValue(float valueDataY) {
        return valueDataY + "kg";
    }


    @Override
    protected void drawHorizontalText(int index, Canvas canvas, Paint textPaint, float x, float startYPoint, float scrollX) {
        String str = points.get(index).subscript;

        float strLen = TextUtil.getTextWidth(textPaint, str);

        float left = x - strLen / 2;
        // The baseline sits 13/8 of the text size below startYPoint, which is 26 px at 16 px.
        float bottom = startYPoint + textPaint.getTextSize() / 8 * 13;
        canvas.drawText(str, left + scrollX, bottom, textPaint);
    }


    @Override
    protected void drawHorizontalText2(int index, Canvas canvas, Paint textPaint,
                                       float x, float startYPoint, float scrollX) {
        String str2 = points.get(index).twosubscript;

        float strLen = TextUtil.getTextWidth(textPaint, str2);

        /*从中间算*/
        float left = x - strLen / 2;
        // Same placement as the walking chart: two first-row offsets plus 4 dp.
        float top = startYPoint + textPaint.getTextSize() / 8 * 12 * 2 + DpOrPx.dpTopx(4);
        canvas.drawText(str2, left + scrollX, top, textPaint);
    }


}
