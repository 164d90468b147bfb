/*
 * Draws a value tooltip: a rounded box with a small triangular pointer and the value text. It is
 * placed above a point, or flipped below the point when the box would cross the top limit. draw
 * first calls isGobeyondTop, which measures the text and stores textW and textH for canvasCursor
 * and drawModel to reuse. setRectfOff must run before the first draw, because it creates the RectF
 * that drawModel fills.
 */
package com.yx.fitness.dlfitmanager.view.curvechart.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.yx.fitness.dlfitmanager.utils.DpOrPx;
import com.yx.fitness.dlfitmanager.utils.TextUtil;

import java.util.List;

/**
 * 数据提示
 */
public class DlCursor {

    /**
     * 数据提示矩形离要画点偏移
     */
    private float cursorOffpoint = 0f;

    protected Paint cursorBackPaint;
    protected Paint cursorTextPaint;
    private RectF rectf;

    /**
     * The paint list needs at least nine entries: index 8 fills the box and pointer, and index 7
     * draws the text.
     */
    public DlCursor(List<Paint> paints) {
        cursorBackPaint = paints.get(8);
        cursorTextPaint = paints.get(7);
    }

    public void setCursorOffpoint(float cursorOffpoint) {
        this.cursorOffpoint = cursorOffpoint;
    }

    float retftopOff;
    float retfbottomOff;
    float retfleftOff;
    float retfrightOff;

    /**
     * 提示矩形相对文本的边距
     */
    public void setRectfOff(float left, float top, float right, float bottom) {
        this.retftopOff = top;
        this.retfbottomOff = bottom;
        this.retfleftOff = left;
        this.retfrightOff = right;
        this.rectf = new RectF();
    }

    float textW;
    float textH;

    public void setTextSize(float textSize) {
        cursorTextPaint.setTextSize(textSize);
    }

    public void draw(Canvas canvas, String text, float valueX, float valueY, float regTopY, float cursorAnim) {
        boolean isGobeyond = isGobeyondTop(text, valueX, valueY, regTopY);

        if (isGobeyond) {
            // A model of -1 mirrors every vertical offset, so the tooltip hangs below the point.
            canvasCursor(canvas, text, valueX, valueY, -1f, cursorAnim);
        } else {
            canvasCursor(canvas, text, valueX, valueY, 1f, cursorAnim);
        }
    }

    /**
     * 是否超过头部
     */
    public boolean isGobeyondTop(String text, float valueX, float valueY, float regTopY) {

        textW = TextUtil.getTextWidth(cursorTextPaint, text);
        textH = cursorTextPaint.getTextSize();
        // The text baseline sits cursorOffpoint above the point, and the box top is a further text
        // height plus top padding above that. For example, valueY 100, offset 20, text size 12 and
        // padding 5 give a top of 63.
        float textY = valueY - cursorOffpoint;
        float topY = textY - textH - retftopOff;

        if (topY < regTopY) {
            return true;
        }
        return false;
    }

    protected void drawModel(Canvas canvas, float valueX, float model, float textW, float textH, float textY) {
        // model is +1 above the point and -1 below it. In the -1 branch the top and bottom
        // expressions swap, so the RectF keeps top less than bottom, for example top at textY
        // minus the bottom padding and bottom at textY plus textH plus the top padding.
        if (model > 0) {
            rectf.set(valueX - textW / 2 - retfleftOff, textY - textH * model - retftopOff * model,
                    textW / 2 + valueX + retfrightOff, textY + retfbottomOff * model);
        } else {
            rectf.set(valueX - textW / 2 - retfleftOff, textY + retfbottomOff * model,
                    textW / 2 + valueX + retfrightOff, textY - textH * model - retftopOff * model);
        }

        // Each corner radius is half of twice the side padding plus the text height, which gives
        // pill-shaped ends.
        canvas.drawRoundRect(rectf, (retfleftOff * 2 + textH) / 2, (retfrightOff * 2 + textH) / 2, cursorBackPaint);
        Path path = new Path();
        // The triangle base is 6dp wide and sits a third of the bottom padding past the baseline.
        // Its tip points toward the data point, 7dp beyond the box edge.
        path.moveTo(valueX - DpOrPx.dpTopx(3f), textY + (retfbottomOff / 3) * model);
        path.lineTo(valueX + DpOrPx.dpTopx(3f), textY + (retfbottomOff / 3) * model);
        path.lineTo(valueX, textY + retfbottomOff * model + DpOrPx.dpTopx(7f) * model);

        path.close();
        canvas.drawPath(path, cursorBackPaint);
    }

    private void canvasCursor(Canvas canvas, String text, float valueX, float valueY, float model, float cursorAnim) {
        float textX = valueX - textW / 2;
        float textY = valueY - cursorOffpoint * model;
        // The tooltip moves down by 10dp times cursorAnim, so as the animation runs from 1 to 0 it
        // slides into place.
        textY = textY + DpOrPx.dpTopx(10f) * cursorAnim;
        drawModel(canvas, valueX, model, textW, textH, textY);
        // Above the point (model 1) the baseline is raised by textH/8. Below it (model -1) a full
        // textH is added, so the text sits inside the flipped box.
        canvas.drawText(text, textX, textY - textH / 8 + (0.5f - model * 0.5f) * textH, cursorTextPaint);
    }
}
