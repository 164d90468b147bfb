package com.yx.fitness.activity.life.gadget;

import java.math.BigDecimal;

public class MyCalculator {


    /**
     * 标准体重
     * @param age   年龄
     * @param hight 身高
     */
    public static String getBZTZb(float age,float hight) {

        // Example, height 170: (170-80)*0.7 = 63.0. The age parameter is not used in either
        // standard-weight formula.
        float b=(float) ((hight-80)*0.7);

        return baoliu(b);
    }
    public static String getBZTZg(float age,float hight) {

        float b=(float) ((hight-70)*0.6);

        return baoliu(b);
    }

    /**
     *健康体重范围   BMI =体重(kg)÷身高(m)的平方
     */
    public static String getJKTZFWs(float hight) {

        // Lower bound of the healthy range at BMI 18.5; height 170 gives 1.7*1.7*18.5 = 53.465,
        // returned as "53.5".
        float b=(float) ((hight/100)*(hight/100)* 18.5);

        return baoliu(b);
    }
    public static String getJKTZFWb(float hight) {
        float b=((hight/100))*((hight/100))* 24;
        return baoliu(b);
    }

    /**
     * 燃脂运动
     * @param age 年龄
     * @return 低值
     */
    public static String getRZYDx(float age) {

        // Takes 60% (low) and 80% (high, below) of the span between 65 and 220 minus age.
        float b=(float) (65+((220-age-65))*0.6) ;
        return baoliu(b);
    }
    public static String getRZYDd(float age) {
        float b=(float) (65+((220-age-65)*0.8)) ;
        return baoliu(b);
    }

    /**
     * 基础代谢率
     * @param age 年龄
     * @param hight 身高
     * @param weight 体重
     */
    public static String getJCDXb(float age,float hight,float weight) {

        // Example, age 30, height 175, weight 70: 88.362+937.79+839.825-170.31 ≈ 1695.7.
        float b=(float) (88.362+(13.397*weight)+(4.799*hight)-(5.677*age));
        return baoliu(b);

    }
    public static String getJCDXg(float age,float hight,float weight) {
        float b=(float) (447.593+(9.247*weight)+(3.098*hight)-(4.330*age));
        return baoliu(b);

    }

    /**
     * 身体质量指数
     * @param hight 身高
     * @param weight 体重
     */
    public static String getSTZL(float hight,float weight) {

        // Height 0 divides by zero, giving Infinity or NaN, and BigDecimal then throws
        // NumberFormatException, which the callers take as bad input.
        float b=weight/((hight/100)*(hight/100));
        return baoliu(b);

    }

    /**
     * 保留1位小数
     */
    public static String baoliu(float b){
        // new BigDecimal(float) keeps the float's exact binary value, so a value printed as x.x5
        // may sit just below the half and round down.
        BigDecimal bg = new BigDecimal(b);
        return bg.setScale(1,BigDecimal.ROUND_HALF_UP).toString();
    }

}
