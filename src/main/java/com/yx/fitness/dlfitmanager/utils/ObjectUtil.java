/*
 * Small checks and number helpers: a new String map, the empty test shared with DeUtils.isHave,
 * one-decimal and whole-number rounding, and email and mobile number checks.
 */
package com.yx.fitness.dlfitmanager.utils;

import com.yx.fitness.util.TextInfoUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 常用的判断和数值处理
 */
public class ObjectUtil {

    public static Map<String, String> getHashMap() {
        return new HashMap<String, String>();
    }

    /**
     * 不为null也不为空字符串
     */
    public static boolean ishvae(Object o) {
        return DeUtils.isHave(o);
    }

    /**
     * 保留一位小数
     */
    public static float baoliuFloat(float f) {
        // The float is widened exactly to double first, so 0.15f, stored just above 0.15, becomes
        // 0.2.
        return new BigDecimal(f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 四舍五入取整
     */
    public static int baoliuInt(float f) {
        // Halves round up: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(f);
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isMobile(String mobile) {
        return TextInfoUtil.isPhonrNumber(mobile);
    }
}
