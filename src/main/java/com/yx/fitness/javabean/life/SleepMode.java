/*
 * Holds one sleep session's stage counts, total time and time strings. toJson copies them into a
 * JSONObject, and clear zeroes part of them for reuse.
 */
package com.yx.fitness.javabean.life;

import org.json.JSONException;
import org.json.JSONObject;

public class SleepMode {

    public int sleepSober;

    public int sleepShallow;

    public int sleepDeep;

    public int sleepTime;
    /*上传的设备时间*/
    public String sleepstartDate;// 开始睡眠的时间

    public String sleepStoptime;// 睡眠结束时间

    public String sleepSycTime;


    public String tsTime; //睡眠时间戳

    public String someTime; //睡眠时间中心时间
    public int type;

    /**
     * Leaves sleepStoptime, tsTime, someTime, sleepSycTime and type untouched.
     */
    public void clear() {
        sleepstartDate = "";
        sleepTime = 0;
        sleepDeep = 0;
        sleepShallow = 0;
        sleepSober = 0;
    }

    /**
     * The sleepSycTime key takes tsTime, not the field of that name. A JSONException is printed,
     * and the partly filled object is still returned.
     */
    public JSONObject toJson(String useid) {


        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("sleepDate", sleepstartDate);
            dataObj.put("sleepStoptime", sleepStoptime);
            dataObj.put("sleepTime", sleepTime);
            dataObj.put("sleepDeep", sleepDeep);
            dataObj.put("sleepSycTime", tsTime);
            dataObj.put("sleepShallow", sleepShallow);
            dataObj.put("sleepSober", sleepSober);
            dataObj.put("userSleepId", useid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return dataObj;
    }

}
