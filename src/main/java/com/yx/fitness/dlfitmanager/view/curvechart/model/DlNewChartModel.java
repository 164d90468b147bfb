/*
 * Holds the points and layout of a horizontally scrolling line or curve chart and draws it on a
 * Canvas. setPaints, init and setRegion must run before draw: init builds the node and tooltip
 * from the paints, and setRegion fixes the axis, top and spacing. draw paints the axis, line,
 * nodes, dashed guides and tooltips in that order. drawLine finds the visible index range
 * moveToindex..lineToindex that drawNode and drawCursor then reuse, and drawNode rebuilds
 * clickAreas for hit testing. Selecting a point starts a tooltip animation that repaints the chart
 * through the manager.
 */
package com.yx.fitness.dlfitmanager.view.curvechart.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.animation.OvershootInterpolator;

import com.yx.fitness.dlfitmanager.utils.DpOrPx;
import com.yx.fitness.dlfitmanager.utils.TextUtil;
import com.yx.fitness.dlfitmanager.view.curvechart.DlChartManager;
import com.yx.fitness.dlfitmanager.view.curvechart.DlCusChart;
import com.yx.fitness.dlfitmanager.view.curvechart.animtions.DlAnim;
import com.yx.fitness.dlfitmanager.view.curvechart.element.DlCursor;
import com.yx.fitness.dlfitmanager.view.curvechart.element.DlNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * this  is 图表模型
 */
public class DlNewChartModel {
    /**
     * * 坐标系1 -- 画笔
     * * 坐标系节点2 -- 画笔
     * * 坐标系节点内部充满颜色3 -- 画笔
     * * 画线4 -- 画笔
     * * 文字5 -- 画笔
     */
    protected List<Paint> paints = new ArrayList<>();

    /**
     * When true, segments are cubic Béziers; when false, they are straight lines.
     */
    protected boolean isCurve;
    /**
     * 数据点集合
     */
    protected List<DlPoint> points = new ArrayList<>();
    // 位于起始X座标处的点下标
    private int startIndex = 0;
    // 点之间的间距
    protected int spacing = 300;
    // Y轴对应的最大数值
    protected float maxValueY = 1000;
    // 图表的绘图区域宽度
    protected int regionW;
    // 图表的绘图区域高度
    protected int regionH;
    // 起始点的X座标
    protected int startX;
    // 下方坐标轴的Y座标
    protected int startY;
    // 曲线区域最高处的Y座标
    protected int endY;

    // 图表控制器
    protected DlChartManager manager;
    // 当点击一个点后，该点将变为空心，记录它
    protected int lastClickIndex = -1;
    // 节点对象
    protected DlNode node;
    // 数据提示:
    protected DlCursor cursor;
    // 数据提示动画进度： 0-1
    protected float cursorAnim = 0;
    // 绘制文字回调
    protected OnDlModelDrawTextCallback ondlModelDrawTextCallback;
    // 动画类
    DlAnim anim;
    /**
     * First index drawn this frame, or -1 if no point is near the view.
     */
    protected int moveToindex;
    private float now_movetoX;
    /**
     * Exclusive end of the drawn range, set by drawLine.
     */
    protected int lineToindex;
    private float now_LineToX;
    // 节点点击区域
    protected Map<Integer, RectF> clickAreas = new HashMap<>();

    /**
     * 数据点
     */
    public static class DlPoint {
        // 点的数据
        public float dataValue;
        // 横坐标字母
        public String subscript;
        // 横坐标第二行字母
        public String twosubscript;
        // 是否显示为空心,
        public boolean isHollow = false;
    }

    public int getRegionW() {
        return regionW;
    }

    public int getStartX() {
        return startX;
    }

    public void setMaxValueY(float maxValueY) {
        this.maxValueY = maxValueY;
    }

    public void setPaints(List<Paint> paints) {
        this.paints = paints;
    }

    /**
     * Nodes are 4dp with a 1.5dp ring. The tooltip sits 20dp off its point with 8dp side and 5dp
     * top and bottom padding. Through DlCursor, the paint list needs at least nine entries.
     */
    public void init() {
        node = new DlNode(DpOrPx.dpTopx(4f), DpOrPx.dpTopx(1.5f), paints);
        cursor = new DlCursor(paints);
        cursor.setCursorOffpoint(DpOrPx.dpTopx(20f));
        cursor.setRectfOff(DpOrPx.dpTopx(8f), DpOrPx.dpTopx(5f), DpOrPx.dpTopx(8f), DpOrPx.dpTopx(5f));
    }

    /**
     * For example, w 700 and h 500 give an axis at y 400, a top at y 80, a start x of 350 and a
     * spacing of 100.
     */
    public void setRegion(int w, int h) {
        regionW = w;
        regionH = h;
        // 可调整
        startY = (int) (regionH * 0.8f);
        endY = (int) (startY * 0.2f);
        startX = w / 2;
        spacing = w / 7;
    }

    /**
     * 绘图
     */
    public void draw(Canvas canvas, int scrollX, int scrollY, float animScale) {
        // 画坐标系
        drawCoordinateSystem(canvas, paints);
        //画线
        drawLine(canvas, paints, scrollX, scrollY, animScale);
        // 画节点
        drawNode(canvas, scrollX, scrollY, animScale);
        //画虚线
        drawXuXian(canvas);
        // 画数据提示
        drawCursor(canvas, scrollX, scrollY, animScale);

    }


    /**
     * 画虚线
     */
    protected  void drawXuXian(Canvas canvas){

        // Two guides are drawn from the top edge down to the axis, a quarter spacing either side
        // of the centre, and are not scrolled. With width 700 and spacing 100 they fall at x 325
        // and x 375.
        Paint xuxianPaint = paints.get(6);

        Path path=new Path();

        path.moveTo(regionW/2-spacing/4,0);
        path.lineTo(regionW/2-spacing/4,startY);
        canvas.drawPath(path,xuxianPaint);
        path.reset();
        path.moveTo(regionW/2+spacing/4,0);
        path.lineTo(regionW/2+spacing/4,startY);
        canvas.drawPath(path,xuxianPaint);

    }

    /**
     * 画线
     */
    protected void drawLine(Canvas canvas, List<Paint> paints, int scrollX, int scrollY, float animScale) {
        Paint mLinePaint = paints.get(3);
        Path path = new Path();
        // These are reset every frame, so drawNode and drawCursor only use this frame's range.
        // With no point in range, an empty path is drawn.
        moveToindex = -1;
        lineToindex = 1;
        now_movetoX = 0;
        now_LineToX = 0;
        int i;
        // 找到第一个在可见范围附近的点
        for (i = 0; i < points.size(); i++) {
            int valueX = getValueXpoint(i);
            now_movetoX = valueX + scrollX;
            if (now_movetoX > -1000 && now_movetoX < regionW + 1000) {

                moveToindex = i;
                break;
            }
        }
        if (moveToindex != -1) {
            /* 第一个点的值 */
            int moveToY = getValueYPoint(points.get(moveToindex).dataValue);
            float lastX = 0;
            float lastY = 0;
            float movetovalue_y = getAnimLineYPoint(moveToY, animScale);
            path.moveTo(now_movetoX, movetovalue_y);
            if (isCurve) {
                lastX = now_movetoX;
                lastY = movetovalue_y;
            }
            for (i = moveToindex + 1; i < points.size(); i++) {
                int valueX = getValueXpoint(i);
                int valueY = getValueYPoint(points.get(i).dataValue);
                now_LineToX = valueX + scrollX;
                // Points continue to the left. Once one passes 1000px left of the view, it becomes
                // the exclusive end.
                if (now_LineToX > -1000) {
                    float linetovalue_y = getAnimLineYPoint(valueY, animScale);
                    if (isCurve) {
                        // The next point is one spacing to the left, so each control point sits
                        // half a spacing toward the other point. This keeps the tangents
                        // horizontal at the nodes; for example, from 350 to 250 with spacing 100,
                        // both controls fall at 300.
                        path.cubicTo(lastX - spacing / 2, lastY, now_LineToX + spacing / 2, linetovalue_y, now_LineToX, linetovalue_y);
                        lastX = now_LineToX;
                        lastY = linetovalue_y;
                    } else {
                        path.lineTo(now_LineToX, linetovalue_y);
                    }
                } else {
                    lineToindex = i;
                    break;
                }
                // Reaching the last point makes the range run to the end of the list.
                if (i == points.size() - 1) lineToindex = i + 1;
            }

        }
        canvas.drawPath(path, mLinePaint);
    }

    private float getAnimLineYPoint(int valueY, float animScale) {
        // animScale is not used, so the line is drawn at the plain y.
        return valueY;//暂不做动画
    }


    /**
     * 画节点
     */
    protected void drawNode(Canvas canvas, int scrollX, int scrollY, float animScale) {
        // Rebuilt every frame, so the map only holds the points drawn in the latest pass.
        clickAreas.clear();
        Paint mTextPaint = paints.get(4);
        // The label size is a quarter of the space below the axis; for example, h 500 and axis 400
        // give 25.
        mTextPaint.setTextSize((regionH - startY) / 4);
        if (moveToindex != -1) {
            for (int i = moveToindex; i < lineToindex; i++) {
                int valueX = getValueXpoint(i);//点的x座标
                int valueY = getValueYPoint(points.get(i).dataValue);//点的y座标
                node.draw(canvas, valueX, valueY, points.get(i).isHollow, scrollX, scrollY, animScale);
                // Keyed by point index. The area is padded by spacing/8 and stored without
                // scrollX, in content coordinates.
                clickAreas.put(i, node.getClickArea(valueX, valueY, spacing / 8));
                // 画文字
                if (points.get(i).isHollow) {
                    // The selected (hollow) point's label is light blue; the others are black.
                    mTextPaint.setColor(Color.parseColor("#68bde8"));
                } else {
                    mTextPaint.setColor(Color.parseColor("#000000"));
                }
                drawHorizontalText(i, canvas, mTextPaint, valueX, startY, scrollX);
                drawHorizontalText2(i, canvas, mTextPaint, valueX, startY, scrollX);

            }
        }


    }
    /*
    横坐标标签2
     */
    protected void drawHorizontalText2(int i, Canvas canvas, Paint mTextPaint, float x, float startYPoint, float scrollX) {
    }
    /**
     * 横坐标标签
     */
    protected void drawHorizontalText(int i, Canvas canvas, Paint mTextPaint, float x, float startYPoint, float scrollX) {
        String text = points.get(i).subscript;
        float textX = x - TextUtil.getTextWidth(mTextPaint, text) / 2;
        // The baseline sits 1.25 text sizes below the axis, so size 25 places it 31.25px lower.
        float textY = startYPoint + (mTextPaint.getTextSize() / 8 * 10);
        canvas.drawText(text, textX + scrollX, textY, mTextPaint);
    }


    /**
     * 画数据提示
     */
    protected void drawCursor(Canvas canvas, int scrollX, int scrollY, float animScale) {
        if (moveToindex != -1) {
            for (int i = moveToindex; i < lineToindex; i++) {
                if (points.get(i).isHollow) {     //只为选中的点显示数值
                    String text = getDataValue(points.get(i).dataValue);
                    // The scroll is added here because DlCursor, unlike DlNode, applies no scroll
                    // itself.
                    int valueX = getValueXpoint(i) + scrollX;
                    int valueY = getValueYPoint(points.get(i).dataValue);
                    cursor.setTextSize(spacing / 4);
                    // A top limit of 0 flips the tooltip below the point when its box would leave
                    // the top of the canvas. Text size is spacing/4, so 25 for spacing 100.
                    cursor.draw(canvas, text, valueX, valueY, 0, cursorAnim);
                }
            }
        }

    }


    protected String getDataValue(float dataValue) {
        // Uses Java's float string form, for example 12.0. Subclasses can override it to format
        // the value.
        return "" + dataValue;
    }

    /**
     * 画坐标轴
     */
    protected void drawCoordinateSystem(Canvas canvas, List<Paint> paints) {
        // The axis spans the full width at startY and uses paint 0.
        canvas.drawLine(0, startY, regionW, startY, paints.get(0));
    }

    /**
     * 返回要标记点的X座标
     *
     * @param pos 点的下标
     */
    protected int getValueXpoint(int pos) {
        // startIndex处的点位于startX，下标每增加1，点向左移动一个spacing
        return startX + (startIndex - pos) * spacing;
    }

    /**
     * 返回要标记点的y座标
     */
    protected int getValueYPoint(float valueY) {
        // The value is clamped to the range 0 to maxValueY and mapped from the axis up to endY. A
        // maxValueY of zero or less puts every point on the axis. For example, with max 1000,
        // value 250, startY 400 and endY 80, the result is 400 - 320 × 0.25 = 320.
        float scale;//先算一个百分比
        if (maxValueY > 0) {
            scale = valueY / maxValueY;
        } else {
            scale = 0;
        }
        if (scale > 1) scale = 1;
        if (scale < 0) scale = 0;
        return (int) (startY - (startY - endY) * scale);
    }


    /**
     * 选中点，如果前一个被选中过，那么前一个点将取消选中，这一个点将被选中
     *
     * @param pos
     */
    public void chekedPoint(int pos) {
        // Choosing the already selected index does nothing, so no animation restarts.
        if (pos != lastClickIndex) {
            if (lastClickIndex != -1) points.get(lastClickIndex).isHollow = false;
            points.get(pos).isHollow = true;
            lastClickIndex = pos;
            startCursorAnim();
        }
    }

    /**
     * 数据提示动画
     */
    private void startCursorAnim() {
        // The previous animation is cancelled so only one animation writes cursorAnim.
        if (anim != null) anim.cancel();
        anim = DlAnim.getAnim();
        anim.setCallback(new DlAnim.Callback() {
            @Override
            public void start() {

            }

            @Override
            public void end() {

            }

            @Override
            public void off(float off) {
                cursorAnim = off;
                reFresh();//整个页面刷新
            }

            @Override
            public void cancel() {

            }

            @Override
            public void repeat() {

            }
        });
        // cursorAnim runs from 1 to 0 over 256ms with overshoot. The tooltip starts 10dp lower,
        // briefly passes its rest position and settles, repainting on every frame.
        anim.startAnim(1f, 0f, 256, new OvershootInterpolator());

    }

    // 添加新点，带第二行横坐标标签
    public void addPoint(float value, String xiabiao, String xiaobiao2) {
        DlPoint dlpoint = new DlPoint();
        dlpoint.dataValue = value;
        dlpoint.subscript = xiabiao;
        dlpoint.twosubscript = xiaobiao2;
        dlpoint.isHollow = false;
        // The point added at startIndex is preselected, so a tooltip shows before any click; with
        // startIndex 0, this is the first point added.
        if (points.size() == startIndex) {
            lastClickIndex = startIndex;
            dlpoint.isHollow = true;
        }
        points.add(dlpoint);
    }

    // 添加新点
    public void addPoint(float value, String xiabiao) {
        DlPoint dlpoint = new DlPoint();
        dlpoint.dataValue = value;
        dlpoint.subscript = xiabiao;
        dlpoint.isHollow = false;
        if (points.size() == startIndex) {
            lastClickIndex = startIndex;
            dlpoint.isHollow = true;
        }
        points.add(dlpoint);
    }


    public void clearPoint() {
        points.clear();
    }

    public void setManager(DlChartManager manager) {
        this.manager = manager;
    }

    public void setCurve(boolean curve) {
        isCurve = curve;
    }

    public int getSpacing() {
        return spacing;
    }


    public int getPointCount() {
        return points.size();
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        Log.v("startindex:", startIndex + "");
        this.startIndex = startIndex;
    }

    /**
     * 数值颜色显示回调
     */
    public interface OnDlModelDrawTextCallback {
        void drawText(int[] interrupt);
    }

    /**
     * Returns the live map, which the next draw clears and refills.
     */
    public Map<Integer, RectF> getClickAreas() {
        return clickAreas;
    }

    public void setOndlModelDrawTextCallback(OnDlModelDrawTextCallback ondlModelDrawTextCallback) {
        this.ondlModelDrawTextCallback = ondlModelDrawTextCallback;
    }

    /**
     * 刷新图表
     */
    private void reFresh() {
        // setManager must run before any selection, since the animation calls this on every frame.
        // postInvalidate may be called off the UI thread.
        DlCusChart chart = manager.getLayer();
        if (chart != null) {
            chart.postInvalidate();
        }
    }

}
