/*
 * Measures the pixel width of text drawn with a Paint, rounding up.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.graphics.Paint;

/**
 * 文字测量
 */
public class TextUtil {

    /**
     * 文字用paint画出来的宽度
     */
    public static int getTextWidth(Paint paint, String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        // Rounding up, as in 12.3 to 13, keeps the width from falling short of the drawn text.
        return (int) Math.ceil(paint.measureText(str));
    }
}
