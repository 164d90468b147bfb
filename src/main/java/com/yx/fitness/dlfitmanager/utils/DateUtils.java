package com.yx.fitness.dlfitmanager.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    //用于获得当前日期的n天前的日期
    public static String getDayOffDate(long offNumber) {
        Date date = new Date();
        long time = date.getTime();
        // The int product 86,400,000 is widened to long when multiplied by offNumber, so it does
        // not overflow. Subtracting a fixed 24 hours can land on the wrong day across a
        // daylight-saving change.
        long offDateT = 1000 * 24 * 60 * 60 * offNumber;
        time -= offDateT;
        Date offDate = new Date(time);

        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(offDate);
    }

    //用于获得参数中的日期n天后的日期
    public static String getDayOffDate(String paramDate, long offNumber) {
        DateFormat fp = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = fp.parse(paramDate);
        } catch (ParseException e) {
            // An unparseable date leaves d null, and the next line then throws
            // NullPointerException.
            e.printStackTrace();
        }
        long time = d.getTime();
        long offDateT = 1000 * 24 * 60 * 60 * offNumber;
        time += offDateT;
        Date offDate = new Date(time);

        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(offDate);
    }

    //获得当前日期几周前的日期
    public static String getWeekOffDate(long offNumber) {
        Date date = new Date();
        long time = date.getTime();
        // 7*1000*24*60*60 = 604,800,000 still fits in an int before the widening to long.
        long offDateT = 7 * 1000 * 24 * 60 * 60 * offNumber;
        time -= offDateT;
        Date offDate = new Date(time);

        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(offDate);
    }

    //用于获得参数中的日期几周后的日期
    public static String getWeekOffDate(String paramDate, long offNumber) {
        DateFormat fp = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = fp.parse(paramDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = d.getTime();
        long offDateT = 7 * 1000 * 24 * 60 * 60 * offNumber;
        time += offDateT;
        Date offDate = new Date(time);

        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(offDate);
    }

    //用于获得当前日期几个月前的日期
    public static String getMonthOffDate(long offNumber) {
        Date date = new Date();
        long time = date.getTime();
        // Each step subtracts the day-of-month in days, which lands on the last day of the
        // previous month. For example, from 03-15, one step gives 02-28 or 02-29.
        for (int i = 0; i < offNumber; i++) {
            Date dateT = new Date(time);
            DateFormat fm = new SimpleDateFormat("dd");
            String day = fm.format(dateT);
            String dayreal = StringUtil.delete0(day);//最前面的0
            long count = Long.parseLong(dayreal);//一月的第几天
            long offDateT = count * 1000 * 24 * 60 * 60;
            time -= offDateT;
        }
        Date offDate = new Date(time);

        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.format(offDate);
    }

    //获得yyyy-MM 的前后几个月
    public static String getYYYYMMOffDate(String dateYYYYMM, int offMonth) {
        DateFormat fYYYYMM = new SimpleDateFormat("yyyy-MM");
        Date d = null;
        try {
            d = fYYYYMM.parse(dateYYYYMM);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat yyyy = new SimpleDateFormat("yyyy");
        String YYYY = yyyy.format(d);
        DateFormat MM = new SimpleDateFormat("MM");
        String mm = MM.format(d);

        int y = Integer.parseInt(YYYY);
        int m = Integer.parseInt(mm);

        // Only a single year wrap is handled: 11 + 3 = 14 gives January of the next year, not
        // February. Any offset past the boundary resets to month 1 or 12.
        int endm = m + offMonth;
        if (endm > 12) {
            y++;
            endm = 1;
        } else {
            if (endm <= 0) {
                y--;
                endm = 12;
            }
        }
        String reY = new String(y + "");
        String reM = new String(endm + "");
        // The month is padded to two digits, so 3 becomes "03".
        if (reM.length() == 1) {
            reM = "0" + reM;
        }

        return reY + "-" + reM;
    }

    /**
     * 获取yyyy-MM-dd格式的 年 月 日
     */
    public static String[] getAloneYYYYMMdd(String date) {
        // The input must contain at least two "-" separators, otherwise the index access throws.
        String[] ss = new String(date).split("-");
        String year = ss[0];
        String month = ss[1];
        String day = ss[2];
        month = StringUtil.delete0(month);
        day = StringUtil.delete0(day);
        String[] re = new String[]{year, month, day};
        return re;

    }
}
