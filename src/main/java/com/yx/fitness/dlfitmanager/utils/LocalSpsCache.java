/*
 * Reads and writes strings in a named SharedPreferences file, and turns a stored JSON string back
 * into an object with Gson. Writes with a null or empty key are skipped with a log warning.
 * getLocalModel returns null for such keys and for values Gson cannot parse.
 */
package com.yx.fitness.dlfitmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

public class LocalSpsCache {


    /**
     * @param spsName 缓存的文件名字
     * @param key     关键字
     * @param values  value
     */
    public static void setLocalStr(Context context, String spsName, String key, String values) {

        if (isHave(key)) {
            SharedPreferences sp = context.getSharedPreferences(spsName, context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(key, values);
            // commit writes synchronously and blocks the calling thread until the data is saved.
            ed.commit();
        } else Log.w("键为null:", "key-is-null");
    }

    /**
     * @param spsName SPS名称
     * @param key     关键字
     */
    public static String getLocalStr(Context context, String spsName, String key) {
        SharedPreferences sp = context.getSharedPreferences(spsName, context.MODE_PRIVATE);
        // A missing key returns the empty string.
        return sp.getString(key, "");
    }

    /**
     * 删除SPS数据
     */
    public static void clear(Context context, String spsName) {
        SharedPreferences sp = context.getSharedPreferences(spsName, context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // clear removes every key in the named file, not only keys written through this class.
        ed.clear();
        ed.commit();
    }

    /**
     * 将存储为字符串的对象类取出
     *
     * @param spsName sps文件表面
     * @param key     关键字
     * @param cla     所要取出的类的类型
     */
    public static <T> T getLocalModel(Context context, String spsName, String key, Class<T> cla) {
        T t = null;
        if (isHave(key)) {
            String str = getLocalStr(context, spsName, key);
            t = parseJson(str, cla);
        }
        return t;
    }

    private static boolean isHave(Object ob) {
        boolean is = true;
        // Only null or an empty String fails; a key made of spaces passes.
        if (ob == null || ob.equals("")) {
            is = false;
        }
        return is;
    }

    private static <T> T parseJson(String json, Class<T> object) {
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
