/*
 * Supplies the string lists that date, time, dose and cycle pickers show, and integer fields that
 * hold the current year, month, day, hour and minute. getNowTime fills all five integers at once
 * from the clock, while GetYear and GetMonth each refresh only the year or the month, from
 * DateFormatUtil. Each list method builds a fresh list, so the index a picker selects maps back to
 * a value by the layout of that list.
 */
package com.yx.fitness.mode;

import com.yx.fitness.util.DateFormatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds picker values and builds the option lists for date, time and dose pickers. Every list
 * method reuses mListData, so a list returned earlier is replaced, not changed, by the next call.
 */
public class TimePopupInfo {
    /*** 年份*/
    public int yyyy;
    /*** 分钟*/
    public int mm;
    /*** 天*/
    public int dd;

    /**
     * No method in this class assigns mYear or the other m-prefixed strings below.
     */
    public String mYear;

    public int hh;
    /**
     * MM (capital) is the month while mm is the minute; only the case tells them apart.
     */
    public int  MM;
    public String mHour;
    public String mMinute;
    public String mMonth;
    public String mDay;

    public String mDose;

    public String mDoseUnit;

    public List<String> mListData;

    public void getNowTime(){
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // "HH" is the 24-hour clock, so hh ranges 00 to 23 like the hour picker.
        SimpleDateFormat sTimeFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());

        // Formatting and then splitting drops leading zeros, so a month printed as "08" becomes 8
        // through Integer.valueOf. Both formats use the device's default time zone.
        String[] myday = sDateFormat.format(date).split("-");
        yyyy = Integer.valueOf(myday[0]);
        MM= Integer.valueOf(myday[1]);
        dd= Integer.valueOf(myday[2]);

        String[] mytime = sTimeFormat.format(date).split(":");
        hh= Integer.valueOf(mytime[0]);
        mm= Integer.valueOf(mytime[1]);


    }

    /*** 获得前后100年的年份集合*/
    public List<String> GetYear() {
        mListData = new ArrayList<String>();
        yyyy= DateFormatUtil.getYear();
        // Gives 200 entries, from yyyy-100 to yyyy+99, so the current year sits at index 100 and
        // the last year offered is 99 ahead.
        for (int i = yyyy - 100; i < yyyy + 100; i++) {
            mListData.add(i+"");
        }
        return mListData;
    }

    /*** 获得月份集合*/
    public List<String> GetMonth() {
        // Only MM is refreshed here; dd, hh and mm keep whatever getNowTime last set.
        MM=DateFormatUtil.getMoon();
        mListData = new ArrayList<String>();
        // 01 is an octal literal equal to 1, so the entries are "1" to "12" with no padding,
        // unlike the hour and minute lists; index 0 is month 1.
        for (int i = 01; i < 13; i++) {
            mListData.add(i + "");
        }
        return mListData;
    }

    /*** 获得剂量集合*/
    public List<String> getDose() {
        mListData = new ArrayList<String>();
        // Gives 30 entries, "1" to "30", so index i means a dose of i+1.
        for (int i = 01; i < 31; i++) {
            mListData.add(i + "");
        }
        return mListData;
    }


    /*** 获得天*/
    public List<String> GetDay() {
        mListData = new ArrayList<String>();
        // Always gives 31 entries; the list does not depend on the chosen month or year.
        for (int i = 1; i < 32; i++) {
            mListData.add(i+"");
        }
        return mListData;
    }

    /*** 获得单位*/
    public List<String> getDoseUnit() {
        mListData = new ArrayList<String>();
        // The six units come in a fixed order, three Chinese units and then mg, g and ml, so a
        // stored index depends on this order.
        mListData.add("片");
        mListData.add("粒");
        mListData.add("丸");

        mListData.add("mg");
        mListData.add("g");
        mListData.add("ml");
        return mListData;
    }

    public List<String> getCycle() {
        mListData = new ArrayList<String>();
        mListData.add("天");
        mListData.add("周");
        mListData.add("月");


        return mListData;
    }


    /*** 获得小时集合*/
    public List<String> GetHour() {
        mListData = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            // Pads to two digits, "00" to "23", so the entry at index hh is the hour getNowTime
            // read; for example, hh 7 gives "07" at index 7.
            if (i<10) {
                mListData.add("0" + i);
            } else {
                mListData.add(i + "");
            }
        }
        return mListData;
    }

    /*** 获得分集合*/
    public List<String> GetMinute() {
        mListData = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            // Pads the same way, "00" to "59", with the index equal to the minute.
            if (i<10) {
                mListData.add("0" + i);
            } else {
                mListData.add(i + "");
            }
        }
        return mListData;
    }
}
