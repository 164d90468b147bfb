/*
 * Holds a result code and the day's average heart rate, the average kept as text so callers parse
 * it if they need a number.
 */
package com.yx.fitness.javabean.mine.heartratoday;

/**
 * 今日步行平均心率 (/walkList/walkTodayAvgHeart)
 * {resultcode, heartAvg}
 */
public class HeartratodayBean {
    private String resultcode;
    private String heartAvg;

    public String getResultcode() {
        return resultcode;
    }

    public String getHeartAvg() {
        return heartAvg;
    }
}
