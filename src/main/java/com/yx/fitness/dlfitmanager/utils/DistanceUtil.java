/*
 * Returns the screen width by delegating to ScreenUtils.getScreenWidth.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.content.Context;

import com.yx.fitness.util.ScreenUtils;

/**
 * 屏幕尺寸
 */
public class DistanceUtil {

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }
}
