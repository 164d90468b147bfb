/*
 * Rounding, BMI and body-age helpers for scale readings; body age is delegated to
 * WeightDetialUtil.
 */
package com.yx.fitness.bluettooth.utils;

import com.yx.fitness.util.WeightDetialUtil;

import java.math.BigDecimal;

/**
 * 体脂秤数据的计算工具
 */
public class UtilTooth {

    /**
     * 保留一位小数（四舍五入）
     */
    public static float keep1Point3(double value) {
        // BigDecimal(double) keeps the exact binary value, so 2.25 rounds to 2.3, but 0.15, stored
        // slightly below 0.15, rounds to 0.1.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * BMI = 体重(kg) / 身高(m)²
     */
    public static float countBMI2(float weight, float height) {
        // A zero or negative height returns 0 instead of dividing by zero; for 70 kg and 1.75 m
        // the result is about 22.86.
        if (height <= 0) {
            return 0;
        }
        return weight / (height * height);
    }

    /**
     * 身体年龄：由BMI和实际年龄推算（同WeightDetialUtil.getBodyAge）
     */
    public static float getPhysicAge(float bmi, int age) {
        return WeightDetialUtil.getBodyAge(bmi, age);
    }
}
