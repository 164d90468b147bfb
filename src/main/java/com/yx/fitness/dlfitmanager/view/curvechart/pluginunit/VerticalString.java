/*
 * Draws a column of text labels, each one centred across the view's width at a Y position the
 * caller supplies in a VerString. The measured width sets the text size through textSizeScale.
 * Callers set the scale and the list, and the next onDraw renders them; neither setter requests a
 * redraw itself.
 */
package com.yx.fitness.dlfitmanager.view.curvechart.pluginunit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yx.fitness.dlfitmanager.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class VerticalString extends View {

    private float textSizeScale=1;

    List<VerString> strs=new ArrayList<>();

    public VerticalString(Context context) {
        this(context, null);
    }

    public VerticalString(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalString(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Paint paint;

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);//防抖动
        paint.setColor(Color.parseColor("#000000"));
        paint.setTextSize(30);
        paint.setStyle(Paint.Style.STROKE);
    }

    private int w, h;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        w = getMeasuredWidth();
        h = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text size is recomputed from the width on every draw. For example, width 60 with scale
        // 0.5 gives size 30.
        paint.setTextSize(w*textSizeScale);

        for (int i = 0; i < strs.size(); i++) {
            VerString verstr = strs.get(i);
            String str = verstr.str;
            int y = verstr.y;
            int textWidht = TextUtil.getTextWidth(paint, str);
            // Subtracting half the text width centres each string. Adding half the size and taking
            // off an eighth puts the baseline below y: size 32 places it 12 px below, so the text
            // sits roughly centred on y.
            canvas.drawText(str, w / 2 - textWidht / 2, y + paint.getTextSize() / 2f - paint.getTextSize() / 8f, paint);
        }
    }

    public void setTextSizeScale(float scale){
        textSizeScale=scale;
    }

    public void setTexts(List<VerString> strs){
        // Stores the caller's list by reference, so the caller's later edits, and cleartext, act
        // on that same list.
        this.strs=strs;
    }

    public void cleartext(){
        strs.clear();
    }

    public static class VerString {
        public String str;
        public int y;
    }
}
