/*
 * Shows the given text as a short Android toast in the given context.
 */
package com.yx.fitness.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void tos(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
