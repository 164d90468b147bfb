/*
 * Sets the alpha of the whole window belonging to the activity behind a context.
 */
package com.yx.fitness.util.help;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 设置窗口透明度（弹窗时变暗）
 */
public class ViewBackgrondAlpha {

    public static void backgroundAlpha(float bgAlpha, Context context) {
        // The context must be an Activity; any other context, such as the application, throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
