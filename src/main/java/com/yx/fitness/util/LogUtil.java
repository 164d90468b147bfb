/*
 * Writes info-level logs tagged with the given class's simple name, only while the public static
 * isLog flag is true.
 */
package com.yx.fitness.util;

import android.util.Log;

public class LogUtil {

    /**
     * 是否需要打印日志
     */
    public static boolean isLog = true;

    /**
     * 以传入类的类名为标签打印日志
     */
    public static <T> void i(Class<T> tClass, String text) {
        if (isLog) {
            Log.i(tClass.getSimpleName(), text);
        }
    }
}
