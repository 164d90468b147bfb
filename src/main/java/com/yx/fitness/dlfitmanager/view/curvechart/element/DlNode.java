/*
 * Draws a round chart node and reports its touch rectangle. The constructor builds the rectangles
 * once, centred on the origin. draw and getClickArea copy them into new RectF objects offset to
 * the point, so the templates never change. The outer circle always uses paint 1, and a node that
 * is not hollow also gets an inner circle in paint 2, inset by radiusInside.
 */
package com.yx.fitness.dlfitmanager.view.curvechart.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

/**
 * 这是节点类
 */
public class DlNode {

    private RectF mDrawingArea;
    private RectF mNoHollowDrawingArea;
    private RectF mClickArea;
    private Paint mNodePaint;
    private Paint mNodeInsidePaint;

    /**
     * The paint list needs at least three entries.
     */
    public DlNode(float radius, float radiusInside, List<Paint> paints) {
        mNodePaint = paints.get(1);
        mNodeInsidePaint = paints.get(2);
        mDrawingArea = new RectF(-radius, -radius, radius, radius);
        // The inner circle's radius is radius minus radiusInside; with 4 and 1.5 it is 2.5.
        mNoHollowDrawingArea = new RectF(-radius + radiusInside, -radius + radiusInside, radius - radiusInside,
                radius - radiusInside);
        mClickArea = new RectF(-radius, -radius, radius, radius);
    }

    public void draw(Canvas canvas, int x, int y, boolean isHollow, int scrollX, int scrollY, float animScale) {
        RectF draw_rectf = new RectF();
        draw_rectf.left = mDrawingArea.left + x;
        draw_rectf.top = mDrawingArea.top + y;
        draw_rectf.right = mDrawingArea.right + x;
        draw_rectf.bottom = mDrawingArea.bottom + y;
        // Only scrollX shifts the node; the scrollY argument has no effect here.
        scrollBy(draw_rectf, scrollX, scrollY);
        scaleAnim(draw_rectf, animScale);
        canvas.drawArc(draw_rectf, 0, 360, false, mNodePaint);
        if (!isHollow) {
            RectF draw_inside_rectf = new RectF();
            draw_inside_rectf.left = mNoHollowDrawingArea.left + x;
            draw_inside_rectf.top = mNoHollowDrawingArea.top + y;
            draw_inside_rectf.right = mNoHollowDrawingArea.right + x;
            draw_inside_rectf.bottom = mNoHollowDrawingArea.bottom + y;
            scrollBy(draw_inside_rectf, scrollX, scrollY);
            scaleAnim(draw_inside_rectf, animScale);
            canvas.drawArc(draw_inside_rectf, 0, 360, false, mNodeInsidePaint);
        }

    }

    private void scaleAnim(RectF draw_rectf, float animScale) {

    }

    // 只做水平方向的滚动
    private void scrollBy(RectF rectf, int scrollX, int scrollY) {
        rectf.left += scrollX;
        rectf.right += scrollX;
    }

    /**
     * The click box is the node box grown by off on each side, with no scroll added. For example,
     * radius 4, x 100 and off 5 give left 91 and right 109.
     */
    public RectF getClickArea(int x, int y, int off) {
        RectF rectf = new RectF();
        rectf.left = mClickArea.left + x - off;
        rectf.top = mClickArea.top + y - off;
        rectf.right = mClickArea.right + x + off;
        rectf.bottom = mClickArea.bottom + y + off;
        return rectf;
    }
}
