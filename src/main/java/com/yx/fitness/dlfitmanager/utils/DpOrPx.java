/*
 * Converts dp to pixels, either through the Context-based helper in com.yx.fitness.util or from
 * the system display density.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp和px之间的换算
 */
public class DpOrPx {

    public static int dip2px(Context context, float dipValue) {
        return com.yx.fitness.util.DpOrPx.dip2px(context, dipValue);
    }

    /**
     * 按系统屏幕密度把dp换算成px
     */
    public static float dpTopx(float dpValue) {
        // Resources.getSystem needs no Context; with density 2.0, 10 dp gives 20.0, returned
        // without rounding.
        return dpValue * Resources.getSystem().getDisplayMetrics().density;
    }
}
