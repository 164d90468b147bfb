/*
 * Wraps the one-day sleep reply, reusing the weekly record's nested SleepMapBean type so both
 * screens read the same fields.
 */
package com.yx.fitness.javabean.life;

/**
 * 单日睡眠数据 (/sleep/toDaySleep)
 * {resultcode, resultmsg, sleepMap:{deep, shallow, sober, time}}，sleepMap 与周睡眠的合计同形
 */
public class SleepOnceInfo {

    private String resultcode;
    private String resultmsg;
    /**
     * Typed as the weekly bean's inner class, so changing that class changes this reply's shape
     * too.
     */
    private SleepRecordInfo.WeekMapBean.SleepMapBean sleepMap;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public SleepRecordInfo.WeekMapBean.SleepMapBean getSleepMap() {
        return sleepMap;
    }
}
