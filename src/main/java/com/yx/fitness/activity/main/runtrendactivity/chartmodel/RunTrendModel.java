/*
 * Draws a heart-rate zone on the run result chart: the base coordinate system first, then the
 * optional zone lines, then the label callback.
 */
package com.yx.fitness.activity.main.runtrendactivity.chartmodel;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.yx.fitness.dlfitmanager.view.curvechart.model.DlNewChartModel;

import java.util.List;

/**
 * 跑步结果心率曲线：计划跑时画出心率区间的上下限（虚线），
 * 每次绘制回调纵坐标文字位置 {最大值, 区间上限, 区间下限, 0}，固定4个
 */
public class RunTrendModel extends DlNewChartModel {
    // 心率区间 {下限, 上限}，自由跑为null
    private Integer[] xinlvRange;

    public void setXinlvRange(Integer[] xinlvRange) {
        this.xinlvRange = xinlvRange;
    }

    @Override
    protected void drawCoordinateSystem(Canvas canvas, List<Paint> paints) {
        super.drawCoordinateSystem(canvas, paints);
        // 没有区间时上下限都落在0的位置
        int highY = startY;
        int lowY = startY;
        // Index 1 is the upper bound and index 0 the lower; both become pixel rows via
        // getValueYPoint and are drawn as full-width lines with the seventh paint, so the paint
        // list needs at least seven entries.
        if (xinlvRange != null) {
            highY = getValueYPoint(xinlvRange[1]);
            lowY = getValueYPoint(xinlvRange[0]);
            Paint xuxianPaint = paints.get(6);
            canvas.drawLine(0, highY, regionW, highY, xuxianPaint);
            canvas.drawLine(0, lowY, regionW, lowY, xuxianPaint);
        }
        // 回调画文字
        if (ondlModelDrawTextCallback != null) {
            ondlModelDrawTextCallback.drawText(new int[]{endY, highY, lowY, startY});
        }
    }
}
