/*
 * A horizontal band chart made of lineNumbers coloured segments, with boundary labels from mScale
 * and a marker above the segment that holds the value given to setDate. Before the first draw,
 * callers must set lineNumbers, then the colours through setPaintColor and the boundaries through
 * getStringScale, because drawing indexes mPaints by segment. Each onDraw runs jisuan to choose
 * the marker's x and paint, lays out the segments, and then draws the marker.
 */
package com.yx.fitness.view.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.yx.fitness.view.ProjectBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义体重偏差图表
 */

public class WeightProgressBar extends ProjectBar {
    private List<Paint> mPaints = new ArrayList<Paint>();
    private Paint mPaint;
    private Paint dataPaint;
    private Paint pointsPaint;
    private float lineDate;

    public int viewWidth;
    public int viewHeight;
    private String[] mScale = new String[]{};
    int start = 0;
    int end = 0;
    public int lineLength = 0;
    public int dataWidth = 0;
    public int lineNumbers = 1;
    public float scalInfo;

    //获取构造方法
    public WeightProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Only this constructor calls initPaints(). Creating the view through the three-argument
     * constructor leaves the paints null.
     */
    public WeightProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints();
    }

    public WeightProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
      //初始化画笔
    private void initPaints() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(15);
        pointsPaint = new Paint();
        pointsPaint.setTextSize(dip2px(getContext(),13));
        dataPaint = new Paint();
        dataPaint.setTextSize(dip2px(getContext(),13));
        lineNumbers = getLineNumbers();
    }
    //定义刻度
    @Override
    protected void onDraw(Canvas canvas) {
        jisuan(scalInfo);
        int offset = 10;
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Segments are separated by a 10 pixel gap; for a 400 pixel view with 4 segments,
        // lineLength is 100 and the bars span 10-100, 110-210, 220-320 and 330-420.
        lineLength = getWidth() / getLineNumbers();
        for (int i = 0; i < lineNumbers; i++) {
            if (i == 0){
                start = 0 + offset;
                end = (lineLength);
            }else {
                if (i == lineNumbers - 1) {
                start = (lineLength + offset) * i;
                end = i * offset + (i+1) * lineLength - offset;
                }else {
                start = (lineLength + offset) * i;
                end = i * offset + (i ) * lineLength+lineLength;
                }
            }
            canvas.drawRect(start, getHeight() * 3 / 7, end, getHeight() * 4 / 7, mPaints.get(i));
            // Only the inner boundaries get a label, so mScale needs at least lineNumbers - 1
            // entries.
            if (i<=lineNumbers-2){
                canvas.drawText(mScale[i], end, getHeight() / 2 + 40, mPaint);
            }
            //画刻度线
            for (int j = 0; j < 4; j++) {
                // Draws four dots, 8 pixels apart, in the gap after each segment, for example at x
                // = 105 after the first segment.
                canvas.drawCircle(i * offset + (i + 1) * lineLength + 5, getHeight() / 2 + j * 8, 2, pointsPaint);
            }
        }
        drawPoint(canvas, getData());
    }
    //画指示点
    private void drawPoint(Canvas canvas, float length) {
        // A zero x, which dataWidth keeps while mScale is empty, draws nothing, and so does an x
        // at or past the view's width.
        if ( length>0&&length < getWidth()) {
            // This is the segment paint chosen in jisuan, so the stroke width is set on the shared
            // mPaints entry.
            dataPaint.setStrokeWidth(3);
            canvas.drawLine(length, getHeight() * 3 / 14, length, getHeight() * 3 / 7, dataPaint);
            canvas.drawCircle(length, getHeight() * 3 / 14, 3, dataPaint);
            canvas.drawText(String.valueOf( scalInfo), length - 5, getHeight() * 3 / 14 - 6, pointsPaint);
        }

    }

    /**
     * Appends lineNumbers new paints without clearing the earlier ones, so each call grows the
     * list.
     */
    public void getPaints() {
        if (getLineNumbers() != 0) {
            for (int num = 0; num < getLineNumbers(); num++) {
                mPaints.add(new Paint());
            }
        }
    }
    //更改刻度颜色
    public void setPaintColor(ArrayList<Integer> color) {
        getPaints();
        if (color != null) {
            for (int i = 0; i < color.size(); i++) {
                if (mPaints != null) mPaints.get(i).setColor(color.get(i));
            }
        }

    }
    //设置显示的文字
    public void getStringScale(String[] mScale) {
        this.mScale = mScale;
    }
    //显示值
    public void setDate(float date){
        requestLayout();//提交申请让整个视图重新加载
        scalInfo = date;
        invalidate();//需要来重画视图
    }
    private void jisuan(float date){
        for (int i = 0; i < mScale.length; i++) {
            // Boundaries must parse as floats and rise in order. The first boundary above date
            // selects segment i and stops the loop; if no boundary is above date, the value lies
            // in segment mScale.length, whose paint must exist.
            float num = Float.valueOf(mScale[i]);
            if ( date < num){
                // Centre of segment i: with width 400, 4 segments, boundaries {18.5, 24, 28} and
                // date 22, the loop stops at i = 1 with x = 110 + 50 = 160.
                int w = (getWidth() / lineNumbers + 10) * i + getWidth() / (lineNumbers * 2);
                dataPaint = mPaints.get(i);
                dataWidth = w;
                break;
            }else if (date >= num) {
                if (i+1==mScale.length){
                    int w = (i + 1) * (getWidth() / lineNumbers + 10) + getWidth() / lineNumbers / 2;
                    Log.v("weight;;;;;;;;",""+getWidth());
                    dataPaint = mPaints.get(i+1);
                    dataWidth = w;
                }else {
                    int w = (i + 1) * (getWidth() / lineNumbers + 10) + getWidth() / (lineNumbers * 2);
                    dataPaint = mPaints.get(i+1);
                    dataWidth = w;
                }
            }
        }

    }
    public float getData(){
            return dataWidth;
    }
    public static int dip2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, for example 13 dp at density 1.5 gives 19.5 +
        // 0.5 = 20 pixels.
        return (int)(dp * scale + 0.5f);
    }

    public int getLineNumbers() {
        return lineNumbers;
    }

    public void setLineNumbers(int lineNumbers) {
        this.lineNumbers = lineNumbers;
    }
}
