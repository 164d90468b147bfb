/*
 * Builds StateListDrawable backgrounds from rounded GradientDrawables and sets them on views. Each
 * addCusBack overload turns its radius input into the 8-value corner array. getStateListDrawable
 * and addStateList then add one GradientDrawable per view state for the chosen BackType, and
 * setBackgroundCompat applies the result. getRadioDraw does the same state mapping with drawable
 * resources instead of generated shapes.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;

import com.yx.fitness.R;

/**
 * 使背景的添加更加人性化
 */
public class BackCompat {

    //按钮状态循环
    static int color[] = new int[]{0xff00ff00, 0xff0000ff, 0xffffff00, 0xffff0000};
    /**
     * These statics are shared defaults; the Context overload of addCusBack uses its own colors
     * and stroke for BUTTON and leaves them unchanged.
     */
    static int strok = 4;
    static int radius = 20;

    /**
     * 创建drawable
     */
    private static GradientDrawable creatGradientDraw(int color, int strokeColor,
                                                      int strokeWidth, float[] radius) {
        // Each state gets its own new drawable, so the states share no mutable shape.
        GradientDrawable drawable = new GradientDrawable();
        setDrawableAttrs(drawable, color, strokeColor, strokeWidth, radius);//创建
        return drawable;
    }

    /**
     * 设置drawable的属性
     */
    private static void setDrawableAttrs(GradientDrawable draw, int color, int strokeColor,
                                         int strokeWidth, float[] radius) {
        draw.setColor(color);
        // The stroke width is in pixels.
        draw.setStroke(strokeWidth, strokeColor);
        // The 8 values are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners.
        draw.setCornerRadii(radius);
    }

    /**
     * 添加StateListDrawable属性
     */
    private static void addStateList(BackType type, StateListDrawable backgoundDraw, int[] color,
                                     int[] strokeColor, int strokeWidth, float[] radius) {
        //添加状态
        switch (type) {
            // RADIO reads indices 0 to 2 of color and strokeColor: 1 for checked, 0 for unchecked,
            // and 2 for pressed and focused. StateListDrawable uses the first entry whose states
            // all match, so the order of addState sets priority.
            case RADIO:
                backgoundDraw.addState(new int[]{android.R.attr.state_checked},
                        creatGradientDraw(color[1], strokeColor[1], strokeWidth, radius));
                backgoundDraw.addState(new int[]{-android.R.attr.state_checked},
                        creatGradientDraw(color[0], strokeColor[0], strokeWidth, radius));
                backgoundDraw.addState(new int[]{android.R.attr.state_pressed},
                        creatGradientDraw(color[2], strokeColor[2], strokeWidth, radius));
                backgoundDraw.addState(new int[]{android.R.attr.state_focused},
                        creatGradientDraw(color[2], strokeColor[2], strokeWidth, radius));
                break;
            // BUTTON reads indices 0 and 1. Pressed is listed before enabled, so a pressed enabled
            // button shows color[1]. A disabled button matches no entry.
            case BUTTON:
                backgoundDraw.addState(new int[]{android.R.attr.state_pressed},
                        creatGradientDraw(color[1], strokeColor[1], strokeWidth, radius));
                backgoundDraw.addState(new int[]{android.R.attr.state_focused},
                        creatGradientDraw(color[1], strokeColor[1], strokeWidth, radius));
                backgoundDraw.addState(new int[]{android.R.attr.state_enabled},
                        creatGradientDraw(color[0], strokeColor[0], strokeWidth, radius));
                break;
            // BACK reads only index 0 and applies it only to enabled views.
            case BACK:
                backgoundDraw.addState(new int[]{android.R.attr.state_enabled},
                        creatGradientDraw(color[0], strokeColor[0], strokeWidth, radius));
                break;
            default:
                break;
        }

    }

    public static void addCusBack(BackType type, View v, int[] color, int[] strokeColor,
                                  int strokeWidth, int radius) {
        // The single radius goes to all four corners as both x and y. For example, 20 gives eight
        // entries of 20 px.
        float[] rad = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        setBackgroundCompat(v, getStateListDrawable(type, color, strokeColor, strokeWidth, rad));
    }

    /**
     * 使用默认背景
     */
    public static void addCusBack(Context context, BackType type, View v, int radius) {
        // For BUTTON, fill and stroke both use the two app colors, and the stroke is 1 dp
        // converted to px. Other types use the static 4-color array with a 4 px stroke. Because
        // the same array is passed for fill and stroke, the stroke matches the fill in each state.
        int[] color = BackCompat.color;
        int strok = BackCompat.strok;
        switch (type) {
            case BUTTON:
                color = new int[]{
                        context.getResources().getColor(R.color.app_color),
                        context.getResources().getColor(R.color.app_color_click)};
                strok = DpOrPx.dip2px(context, 1);
                break;
            default:
                break;
        }
        float[] rad = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        setBackgroundCompat(v, getStateListDrawable(type, color, color, strok, rad));
    }

    public static void addCusBack(BackType type, View v, int[] color, int[] strokeColor,
                                  int strokeWidth, int[] radius) {
        // radius needs four values in the order top-left, top-right, bottom-right, bottom-left,
        // and each is repeated for x and y. With fewer than four entries, indexing throws.
        float[] rad = new float[]{
                radius[0], radius[0], radius[1], radius[1], radius[2], radius[2], radius[3], radius[3]
        };
        setBackgroundCompat(v, getStateListDrawable(type, color, strokeColor, strokeWidth, rad));
    }

    /**
     * 适应性的选择设置
     */
    @SuppressLint("NewApi")
    public static void setBackgroundCompat(View v, Drawable drawable) {
        // setBackground exists from API level 16 on, and older versions need
        // setBackgroundDrawable. The NewApi suppression depends on this check.
        if (Build.VERSION.SDK_INT >= 16)
            v.setBackground(drawable);
        else
            v.setBackgroundDrawable(drawable);
    }

    /**
     * 获取StateListDrawable
     */
    private static StateListDrawable getStateListDrawable(BackType type, int[] color,
                                                          int[] strokeColor, int strokeWidth, float[] radius) {
        //创建drawable
        StateListDrawable backgoundDraw = new StateListDrawable();
        //设置属性
        addStateList(type, backgoundDraw, color, strokeColor, strokeWidth, radius);
        return backgoundDraw;
    }

    /**
     * 获取无颜色的按钮
     */
    public static StateListDrawable getRadioDraw(Context context, int checked, int ofchecked, int width) {
        StateListDrawable draw = new StateListDrawable();
        draw.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(checked));
        draw.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(ofchecked));
        // The pressed and focused states reuse the checked resource.
        draw.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(checked));
        draw.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(checked));
        // width is in dp and is converted to px for both sides, so the drawable is square; for
        // example, 24 gives 24 dp on each side. Bounds are set so the drawable can be drawn where
        // no view sizes it.
        draw.setBounds(0, 0, DpOrPx.dip2px(context, width), DpOrPx.dip2px(context, width));
        return draw;
    }

    public enum BackType {RADIO, BUTTON, BACK}


}
