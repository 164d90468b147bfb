/*
 * Builds a list of nine preconfigured Paint objects, indexed 0 to 8, once per instance, and the
 * chart manager hands this list to its model. Each index has its own color, stroke width and
 * style. Index 4 is a TextPaint, index 7 is a plain Paint set up for text, and index 6 draws a
 * dashed stroke.
 */
package com.yx.fitness.dlfitmanager.view.curvechart;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.text.TextPaint;

import com.yx.fitness.dlfitmanager.utils.DpOrPx;

import java.util.ArrayList;

public class DlChartPaintBox {

    /**
     * Filled once in the constructor, and getPains returns this same list, so any change a caller
     * makes to one of these Paint objects is seen by every other holder of the list.
     */
    private ArrayList<Paint> pains;

    public DlChartPaintBox() {
        pains = new ArrayList<>();
        // Each position gets the configuration of the matching case below; raising the count above
        // 9 would append unconfigured Paints from the default branch.
        for (int i = 0; i < 9; i++) {
            pains.add(creatDefaultPaint(i));
        }
    }

    private Paint creatDefaultPaint(int index) {
        Paint paint;
        switch (index) {
            case 0:
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.parseColor("#000000"));
                paint.setStrokeWidth(1f);
                paint.setStyle(Paint.Style.STROKE);
                break;
            case 1:
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.parseColor("#ff25abea"));
                paint.setStrokeWidth(1f);
                paint.setStyle(Paint.Style.FILL);
                break;
            case 2:
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.parseColor("#ffffffff"));
                paint.setStrokeWidth(1f);
                paint.setStyle(Paint.Style.FILL);
                break;
            case 3:
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.parseColor("#ff25abea"));
                // Unlike the 1-pixel strokes in the other cases, this width is scaled through
                // DpOrPx.dpTopx.
                paint.setStrokeWidth(DpOrPx.dpTopx(2f));
                paint.setStyle(Paint.Style.STROKE);
                break;
            case 4:
                TextPaint textPaint = new TextPaint();
                // The text size is a raw 40, with no DpOrPx scaling, as in case 7.
                textPaint.setTextSize(40f);
                textPaint.setAntiAlias(true);
                textPaint.setDither(true);
                textPaint.setColor(Color.parseColor("#ff000000"));
                paint = textPaint;
                break;
            case 5:
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.parseColor("#ff25abea"));
                paint.setStrokeWidth(1f);
                paint.setStyle(Paint.Style.FILL);
                break;
            case 6:
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#ff25abea"));
                paint.setStrokeWidth(DpOrPx.dpTopx(1f));
                // DashPathEffect alternates on and off lengths from this array, here four equal
                // segments of dpTopx(3), and its phase argument starts the pattern dpTopx(1) into
                // the cycle.
                PathEffect effects = new DashPathEffect(new float[]{DpOrPx.dpTopx(3),
                        DpOrPx.dpTopx(3),// 正方形边长
                        DpOrPx.dpTopx(3),// 对应的空白长
                        DpOrPx.dpTopx(3)},
                        DpOrPx.dpTopx(1));
                paint.setPathEffect(effects);
                break;
            case 7:
                Paint txt = new Paint();
                txt.setColor(Color.parseColor("#ffffffff"));
                txt.setTextSize(40f);
                txt.setAntiAlias(true);
                txt.setDither(true);
                paint = txt;
                break;
            case 8:
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.parseColor("#ff25abea"));
                paint.setStrokeWidth(1f);
                paint.setStyle(Paint.Style.FILL);
                break;
            default:
                paint = new Paint();
                break;
        }
        return paint;
    }

    public ArrayList<Paint> getPains() {
        return pains;
    }
}
