/*
 * Parses JSON into the given class with Gson. When parsing throws, it logs a warning and returns
 * null.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.util.Log;

import com.google.gson.Gson;

public class GosnparseBean {
    public static <T> T parse(String json, Class<T> object) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(json, object);
        } catch (Exception e) {
            Log.w("解析失败:", e.toString());
        }
        return t;
    }
}
