/*
 * Checks phone text by regex, e.g. 12012345678 fails since the second digit must be 3 to 9.
 */
package com.yx.fitness.util;

/**
 * 文字信息校验
 */
public class TextInfoUtil {

    /**
     * 是否是手机号：1开头的11位数字
     */
    public static boolean isPhonrNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
