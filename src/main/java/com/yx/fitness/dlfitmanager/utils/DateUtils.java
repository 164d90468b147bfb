/*
 * Formats dates as yyyy-MM-dd or yyyy-MM strings after shifting them by days, weeks or months. It
 * also splits a yyyy-MM-dd string into year, month and day without leading zeros. Day and week
 * offsets add or subtract a fixed number of milliseconds, the month offset goes through Calendar,
 * and the yyyy-MM offset does its own year and month arithmetic. Each method builds its own
 * SimpleDateFormat, so calls share no formatter.
 */
package com.yx.fitness.dlfitmanager.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    //用于获得当前日期的n天前的日期
    public static String getDayOffDate(long offNumber) {
        Date date = new Date();
        long time = date.getTime();
        // The constant 86,400,000 is an int, and multiplying by the long offNumber makes the
        // product long. For example, offNumber 2 subtracts 172,800,000 ms, and a negative
        // offNumber moves forward.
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
            // A parse error is only printed. d stays null, and the getTime call below then throws
            // a NullPointerException.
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
        // 7 × 86,400,000 = 604,800,000 still fits in an int before it is widened to long.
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
        // The same day n months back, e.g. from 03-15 one month gives 02-15; a day the month
        // lacks becomes its last day (03-31 gives 02-28 or 02-29).
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // offNumber is cast to int before being passed to Calendar.
        c.add(Calendar.MONTH, (int) -offNumber);
        time = c.getTimeInMillis();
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
        // Year and month are formatted back to text and parsed as ints, so plain arithmetic can
        // follow.
        String YYYY = yyyy.format(d);
        DateFormat MM = new SimpleDateFormat("MM");
        String mm = MM.format(d);

        int y = Integer.parseInt(YYYY);
        int m = Integer.parseInt(mm);

        // The year wraps as often as needed: 11 + 3 = 14 gives February of the next year.
        int endm = m + offMonth;
        while (endm > 12) {
            y++;
            endm -= 12;
        }
        // For example, month 2 with offMonth -3 gives -1, which becomes month 11 of the previous
        // year. A result of exactly 0 becomes month 12.
        while (endm <= 0) {
            y--;
            endm += 12;
        }
        String reY = new String(y + "");
        String reM = new String(endm + "");
        // Single-digit months get a leading zero so the result keeps the yyyy-MM shape; for
        // example, 3 becomes "03".
        if (reM.length() == 1) {
            reM = "0" + reM;
        }

        return reY + "-" + reM;
    }

    /**
     * 获取yyyy-MM-dd格式的 年 月 日
     */
    public static String[] getAloneYYYYMMdd(String date) {
        // date needs at least three dash-separated parts, or indexing throws. delete0 strips one
        // leading zero, so "07" becomes "7".
        String[] ss = new String(date).split("-");
        String year = ss[0];
        String month = ss[1];
        String day = ss[2];
        month = StringUtil.delete0(month);
        day = StringUtil.delete0(day);
        return new String[]{year, month, day};

    }
}
