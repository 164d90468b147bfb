/*
 * Converts step counts into distance, duration and calories using a stride of stepLength metres
 * and 0.6 seconds per step, and formats results as strings with Chinese unit labels; the Dl
 * variants put dashes around each label. getOnceCal estimates calories from sex, age, weight and
 * an intensity level, and getAge derives age from a birth year. stepLength and sportCoe are public
 * static, so changing them alters every later result.
 */
package com.yx.fitness.util;

import android.util.Log;

import com.yx.fitness.javabean.SportDataInfo;

import java.text.DecimalFormat;

public class SportInfoUtils {

    public static float stepLength = 0.65f;
    public static float sportCoe = 0.78f;// 卡路里系数

    /***
     * 返回距离(米)，时间(秒)，卡路里
     *
     * @param step 步数
     * @param w 体重
     */
    public static float[] getDistance(int step, float w) {
        float[] data = new float[3];
        // With 1000 steps and w = 60 this gives 650 m, 600 s and 650 × 0.78 × 60 / 1000 = 30.42.
        data[0] = stepLength * step;
        data[1] = step * 0.6f;
        data[2] = data[0] * sportCoe * w / 1000;
        return data;
    }

    public static SportDataInfo getData(int step, float w) {
        SportDataInfo sportdata = new SportDataInfo();
        sportdata.step = step;
        // Distance is truncated to whole metres before calories are computed from it, and calories
        // are then rounded to an integer.
        int range = (int) (stepLength * step);
        sportdata.range = gainRange(range);
        int miao = (int) (step * 0.6f);
        sportdata.sporttime = gainBuXingTime(miao);
        float kaluli = range * sportCoe * w / 1000;
        int Kal = Math.round(kaluli);
        sportdata.Kals = Kal + "千卡";
        return sportdata;

    }

    public static SportDataInfo getDlData(int step, float w) {
        SportDataInfo sportdata = new SportDataInfo();
        sportdata.step = step;
        int range = (int) (stepLength * step);
        sportdata.range = gainDlRange(range);
        int miao = (int) (step * 0.6f);
        sportdata.sporttime = gainDlBuXingTime(miao);
        float kaluli = range * sportCoe * w / 1000;
        int Kal = Math.round(kaluli);
        sportdata.Kals = Kal + "";
        return sportdata;

    }

    public static String gainRange(int range) {
        String ran = String.valueOf(range);
        if (range < 1000) {
            ran = String.valueOf(range) + "米";
        } else {
            // For 1000 m and up, dropping the last two digits gives hundreds of metres, rounded up
            // only when those digits exceed 50: 1351 gives 14 and "1.4公里", while 1350 gives
            // "1.3公里".
            int gongli = Integer.valueOf(ran.substring(0, ran.length() - 2));
            int i = Integer.valueOf(ran.substring(ran.length() - 2, ran.length()));
            if (i > 50) {
                gongli = gongli + 1;
            }
            float km = (float) gongli / 10;
            ran = km + "公里";
        }
        return ran;
    }

    public static float gainSportPlan(int range) {
        // Metres to kilometres, rounded to one decimal by DecimalFormat and parsed back, so 1260
        // gives 1.3.
        float gongli = (float) (range * 0.001);
        DecimalFormat df = new DecimalFormat("0.0");
        String wei = df.format(gongli);
        return Float.valueOf(wei);
    }

    public static String gainDlRange(int range) {
        String ran = String.valueOf(range);
        if (range < 1000) {
            ran = String.valueOf(range) + "-米";
        } else {
            int gongli = Integer.valueOf(ran.substring(0, ran.length() - 2));
            int i = Integer.valueOf(ran.substring(ran.length() - 2, ran.length()));
            if (i > 50) {
                gongli = gongli + 1;
            }
            float km = (float) gongli / 10;
            ran = km + "-公里";
        }
        return ran;
    }

    public static String gainTime(int miao) {
        String time = "";
        // Seconds to zero-padded HH:MM:SS with hours not capped at 24, so 3725 gives "01:02:05".
        int hours = (miao / 60) / 60;
        int minutes = (miao - (hours * 60 * 60)) / 60;
        int m = miao - hours * 60 * 60 - minutes * 60;
        if (hours < 10) {
            time = time + "0" + hours + ":";
        } else {
            time = time + hours + ":";
        }
        if (minutes < 10) {
            time = time + "0" + minutes + ":";
        } else {
            time = time + minutes + ":";
        }
        if (m < 10) {
            time = time + "0" + m;
        } else {
            time = time + m;
        }
        return time;
    }

    public static String getTime(int time) {

        // Same output as gainTime, e.g. 59 gives "00:00:59".
        int h = time / 3600;
        int m = (time - h * 3600) / 60;
        int s = (time - h * 3600) % 60;

        String hour;
        String min;
        String second;
        if (h < 10) {
            hour = "0" + h;
        } else {
            hour = h + "";
        }

        if (m < 10) {
            min = "0" + m;
        } else {
            min = m + "";
        }

        if (s < 10) {
            second = "0" + s;
        } else {
            second = s + "";
        }
        return hour + ":" + min + ":" + second;
    }

    public static String gainBuXingTime(int miao) {
        // Leftover seconds are dropped and hours shown only when nonzero: 3725 gives "1小时2分钟", 125
        // gives "2分钟".
        int hours = (miao / 60) / 60;
        int minutes = (miao - (hours * 60 * 60)) / 60;
        String sleeptime;
        if (hours == 0) {
            sleeptime = minutes + "分钟";
        } else {
            sleeptime = hours + "小时" + minutes + "分钟";
        }
        return sleeptime;
    }

    public static String gainDlBuXingTime(int miao) {
        int hours = (miao / 60) / 60;
        // Same as gainBuXingTime with dashes, e.g. 3725 gives "1-小时-2-分钟".
        int minutes = (miao - (hours * 60 * 60)) / 60;
        String sleeptime;
        if (hours == 0) {
            sleeptime = minutes + "-分钟";
        } else {
            sleeptime = hours + "-小时-" + minutes + "-分钟";
        }
        return sleeptime;
    }

    /**
     * 计算leven强度下的卡路里
     *
     * @param age 年龄
     * @param w 体重
     * @param leven 强度
     */
    public static float getOnceCal(int sex, int age, float w, int leven) {
        float calValue = 0;
        // Sex 1 and 0 use separate coefficient sets; levels 1, 2 and 3 take 60%, 70% and 80% of
        // 220 minus age as heart rate, multiply by 40, 50 and 60, then divide by 4.184, and any
        // other sex or level returns 0. Sex 1, age 20, w 60, level 1: hr 120, (4.034 + 11.928 +
        // 75.708 - 55.0969) × 40 / 4.184 ≈ 349.6.
        if (sex == 1) {
            switch (leven) {
                case 1://中强度
                    float hr = (float) ((220 - age) * 0.6);
                    calValue = (float) (((0.2017 * age + 0.1988 * w + 0.6309 * hr - 55.0969) * 40) / 4.184);
                    break;
                case 2://强
                    hr = (float) ((220 - age) * 0.7);
                    calValue = (float) ((((0.2017 * age + 0.1988 * w + 0.6309 * hr - 55.0969) * 50)) / 4.184);
                    break;
                case 3://最强
                    hr = (float) ((220 - age) * 0.8);
                    calValue = (float) ((((0.2017 * age + 0.1988 * w + 0.6309 * hr - 55.0969) * 60)) / 4.184);
                    break;
            }

        } else if (sex == 0) {
            switch (leven) {
                case 1://中
                    float hr = (float) ((220 - age) * 0.6);
                    calValue = (float) (((0.074 * age + 0.1263 * w + 0.4472 * hr - 20.4022) * 40) / 4.184);
                    break;
                case 2://强
                    hr = (float) ((220 - age) * 0.7);
                    calValue = (float) (((0.074 * age + 0.1263 * w + 0.4472 * hr - 20.4022) * 50) / 4.184);
                    break;
                case 3://最强
                    hr = (float) ((220 - age) * 0.8);
                    calValue = (float) (((0.074 * age + 0.1263 * w + 0.4472 * hr - 20.4022) * 60) / 4.184);
                    break;
            }
        }

        return calValue;

    }

    // 年龄
    public static String getAge(String birth) {

        String year = DateFormatUtil.getCurrentDate("yyyy");
        Log.i("birth", birth);
        // Only the first four characters of birth are read as the year, so month and day are
        // ignored and birth must start with four digits.
        int age = Integer.valueOf(year) - Integer.valueOf(birth.substring(0, 4));
        return String.valueOf(age);
    }

    /**
     * Return 跑步时间 min:ss.
     */
    public static String getMinitues(int seconds) {

        String runTime;
        // Minutes, an apostrophe, unpadded seconds and two double-quote characters: 125 gives
        // 2'5"" and 45 gives 45"".
        int minu = (seconds) / 60;
        if (minu > 0) {
            runTime = minu + "'" + (seconds % 60) + "\"\"";
        } else {
            runTime = (seconds) + "\"\"";
        }
        return runTime;
    }

}
