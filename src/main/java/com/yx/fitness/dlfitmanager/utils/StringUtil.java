package com.yx.fitness.dlfitmanager.utils;

public class StringUtil {

    public static String delete0(String month) {
        //从1开始截取
        return month.substring(0, 1).equals("0") ? month.substring(1, month.length()) : month;
    }

    public static String getYYYYMMDDDateDay(String date) {
        // date needs at least 10 characters; for yyyy-MM-dd this returns dd.
        return date.substring(8, 10);
    }
}
