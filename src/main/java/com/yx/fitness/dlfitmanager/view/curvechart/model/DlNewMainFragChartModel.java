/*
 * Specializes the base curve chart model by adding a settable Y floor, so each value is mapped
 * linearly between minValueY and maxValueY onto the pixel band from startY to endY. setRegion
 * works out that band and the horizontal spacing from the view size. init builds the node and
 * number cursor, and addPoint appends solid points. drawCursor labels every point from moveToindex
 * up to lineToindex with its formatted value. drawXuXian, drawCoordinateSystem and both
 * horizontal-text hooks are overridden with empty bodies, so the base drawing calls produce
 * nothing for them here.
 */
package com.yx.fitness.dlfitmanager.view.curvechart.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.yx.fitness.dlfitmanager.utils.DpOrPx;
import com.yx.fitness.dlfitmanager.utils.ObjectUtil;
import com.yx.fitness.dlfitmanager.view.curvechart.element.DlNode;
import com.yx.fitness.dlfitmanager.view.curvechart.element.NumberCursor;

import java.util.List;

public class DlNewMainFragChartModel extends DlNewChartModel {
    /**
     * Lower bound of the Y range, 0 by default. setRegion also reads it, so call setMinValueY
     * before setRegion for the flat-range check to see the new floor.
     */
    protected float minValueY=0;
    public void setMinValueY(float minValueY) {
        this.minValueY = minValueY;
    }

    /**
     * 初始Y Value Point  Max  and Min
     */
    @Override
    protected int getValueYPoint(final float dataValue) {
        // If the range is zero or negative, scale stays 0 and the division is skipped, so every
        // point sits on the startY baseline. Example: min 50, max 70 and value 60 give scale 0.5.
        float chushu=(maxValueY - minValueY);
        float scale;
        if(chushu>0){
            scale=(dataValue - minValueY)/chushu;
        }else {
            scale=0;
        }

        // Values outside the range are pinned to 0..1, so a point never leaves the band between
        // startY and endY.
        if (scale>1){
            scale=1;
        }
        if (scale<0){
            scale=0;
        }
        // startY is the larger pixel y, so scale 1 lands on endY. With h=500, startY is 400 and
        // endY is 100, so scale 0.5 gives y=250.
        return (int) (startY-(startY-endY)*scale);
    }



    @Override
    protected String getDataValue(float dataValue) {
        return ObjectUtil.baoliuFloat(dataValue)+"";
    }

    @Override
    public void init() {
        // Node sizes are given in dp and converted to pixels before the node is built.
        node = new DlNode(DpOrPx.dpTopx(3), DpOrPx.dpTopx(1.8f),paints);
        cursor = new NumberCursor(paints);
        cursor.setCursorOffpoint(DpOrPx.dpTopx(8));
        cursor.setRectfOff(DpOrPx.dpTopx(8),DpOrPx.dpTopx(5),DpOrPx.dpTopx(8),DpOrPx.dpTopx(5));
    }


    @Override
    public void addPoint(float value,String xiabiao) {
        DlPoint dlpoint = new DlPoint();
        dlpoint.dataValue = value;
        dlpoint.subscript=xiabiao;
        dlpoint.isHollow=false;
        points.add(dlpoint);
    }

    @Override
    public void setRegion(int w, int h) {
        regionW = w;
        regionH = h;
        // startY at 80% of the height, with endY as its mirror, leaves equal 20% margins above and
        // below. With w=800 and h=500: startY 400, endY 100, spacing 100, startX 700.
        startY = (int) (h * 0.8f);
        endY = regionH - startY;
        spacing = w / 8;
        startX = w - spacing;
        // With a flat range, startY moves to mid-height. Since getValueYPoint then returns startY
        // for every value, the line is drawn across the centre.
        if (maxValueY == minValueY) {
            startY = regionH / 2;
        }
    }


    @Override
    protected void drawLine(Canvas canvas, List<Paint> paints, int scrollX, int scrollY, float animScale) {
        // Index 3 of the paints list gets its stroke width before the base call, so the list must
        // hold at least four paints.
        paints.get(3).setStrokeWidth(DpOrPx.dpTopx(1.5f));
        super.drawLine(canvas, paints, scrollX, scrollY, animScale);
    }

    @Override
    protected void drawCursor(Canvas canvas, int scrollX, int scrollY, float animScale) {
        //moveToindex 为 -1 时没有需要画的点
        if (moveToindex != -1) {
            // Text size follows spacing, so labels grow with the region (spacing 100 gives size
            // 25). X is shifted by scrollX but Y is not.
            for (int i = moveToindex; i < lineToindex; i++) {
                String str = getDataValue(points.get(i).dataValue);
                int valueX = getValueXpoint(i)+ scrollX;
                int valueY = getValueYPoint(points.get(i).dataValue);
                cursor.setTextSize(spacing / 4);
                cursor.draw(canvas, str, valueX, valueY,0, cursorAnim);
            }
        }
    }

    /**
     * Left empty so that this chart draws no drawXuXian output, axes or horizontal text.
     */
    @Override
    protected void drawXuXian(Canvas canvas) {

    }

    @Override
    protected void drawCoordinateSystem(Canvas canvas,List<Paint> paints) {

    }

    @Override
    protected void drawHorizontalText(int i, Canvas canvas, Paint mTextPaint, float x, float startYPoint, float scrollX) {

    }

    @Override
    protected void drawHorizontalText2(int i, Canvas canvas, Paint mTextPaint, float x, float startYPoint, float scrollX) {

    }

}
