/*
 * Starts a page of the given class from a context, optionally adding a bundle's extras to the
 * intent first. Nothing is returned and no flags are set.
 */
package com.yx.fitness.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开页面
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
