/*
 * Static helpers that read the device clock and convert between date strings, millisecond spans
 * and Chinese labels for days, weeks, months, hours and minutes. Inputs are expected in
 * "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "HH:mm" form. Most methods catch parse failures and return
 * null, "" or 0, while getTimeGap and DateCompare throw ParseException. Week helpers treat Monday
 * as the first day and Sunday as the last. The static formatters sdf and format are shared by many
 * methods, and methods build on each other, as getRangeTime does with DateCompare, getTimeGap,
 * getClockHourMinute and getChangeTime.
 */
package com.yx.fitness.util;

import android.annotation.SuppressLint;
import android.util.Log;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateFormatUtil {
	static DateFormatUtil dateFormatUtil;
	/**
	 * Each method that uses this field first replaces it with a formatter for its own pattern, so
	 * no method relies on a pattern another one left behind.
	 */
	static SimpleDateFormat sdf;
	
	public static Integer getMoon(){
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; January returns 1.
		return Calendar.getInstance().get(Calendar.MONTH)+1;
	}
	
	public static Integer getYear(){
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	/**
	 * 获取当前时间
	 * @return
	 */
	public static Integer getDay(){
		return Calendar.getInstance().get(Calendar.DATE);
	}
	
	public static int getHour(){
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
	
	/**
	 * 获取早上下午
	 * @return
	 */
	public static String getAmOrPm(){
		String time = null;
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
	
		// Buckets by 24-hour value: 0-7 早上, 8-10 上午, 11-13 中午, 14-17 下午, 18-23 晚上.
		if (hour < 8) {
			time = "早上";
		} else if (hour >= 8 && hour < 11) {
			time = "上午";
		} else if (hour >= 11 && hour < 14) {
			time = "中午";
		} else if (hour >= 14 && hour < 18) {
			time = "下午";
		} else if (hour >= 18) {
			time = "晚上";
		}
		return time;
	}
	
	/**
	 * 获取当前时间
	 * @param myFmt
	 * @return
	 */
	public static String getCurrentDate(String myFmt) {
        String curDateTime = null;
        try {
            // An invalid pattern throws IllegalArgumentException, which is caught here, so the
            // method then returns null.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(myFmt);
            Calendar c = new GregorianCalendar();
            curDateTime = mSimpleDateFormat.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curDateTime;
    }
	
	/**
	 * 判断早上下午
	 * @param hour
	 * @return
	 */
	public static String getAmOrPm(int hour){
		String time = null;
			// The branches cover every int: negatives fall into the first bucket and values above
			// 23 into the last.
			if (hour < 8) {
				time = "早上";
			} else if (hour >= 8 && hour < 11) {
				time = "上午";
			} else if (hour >= 11 && hour < 14) {
				time = "中午";
			} else if (hour >= 14 && hour < 18) {
				time = "下午";
			} else if (hour >= 18) {
				time = "晚上";
			}
		return time;
	}
	
	/**
	 * 获取这一周的周一
	 * @return
	 */
	public static String getMondayOfThisWeek() {  
	     Calendar c = Calendar.getInstance();  
	     // DAY_OF_WEEK runs Sunday=1 to Saturday=7, so subtracting 1 and mapping Sunday's 0 to 7
	     // gives Monday=1 to Sunday=7.
	     int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;  
	     if (day_of_week == 0)  
	         day_of_week = 7;  
	     // Moves back day_of_week-1 days. Wednesday gives 3, so back 2 days to Monday; Sunday
	     // gives 7, so back 6 days.
	     c.add(Calendar.DATE, -day_of_week + 1); 
	     return format.format(c.getTime());
	 } 
	
	/**
	 * 获取相对本周偏移i周的那一周的周一
	 * @return
	 */
	public static String getStartWeek(int i) {  
	     Calendar ca = Calendar.getInstance();  
	     int day_of_week = ca.get(Calendar.DAY_OF_WEEK) - 1;  
	     if (day_of_week == 0)  
	         day_of_week = 7;  
	     // Shifts by i whole weeks and keeps the weekday, so the Monday offset below still holds;
	     // i=-1 gives the previous week's Monday.
	     ca.add(Calendar.WEEK_OF_MONTH, i);
	     ca.add(Calendar.DATE, -day_of_week + 1); 
	     return format.format(ca.getTime());
	 }  
	
	public static String getSundayOfThisWeek() {  
        Calendar c = Calendar.getInstance();  
        int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;  
        if (day_of_week == 0)  
            day_of_week = 7;  
        // Moves forward 7-day_of_week days: Wednesday gives 3, so 4 days ahead to Sunday; on
        // Sunday it stays put.
        c.add(Calendar.DATE, -day_of_week + 7);
        return format.format(c.getTime());
	} 
	
	/**
	 * 获取相对本周偏移i周的那一周的周日
	 * @return
	 */
	public static String getOverWeek(int i) {  
	     Calendar c = Calendar.getInstance();  
	     int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;  
	     if (day_of_week == 0)  
	         day_of_week = 7;  
	     c.add(Calendar.WEEK_OF_MONTH, i);
	     c.add(Calendar.DATE, -day_of_week + 7);  
	     return format.format(c.getTime());
	 } 
	
	/**
	 * 设置反馈过来的时间
	 * @return
	 */
	public static String getReportNewWeek() {  
		return getMondayOfThisWeek()+" 至  "+getSundayOfThisWeek();
	 } 
	
	
	/**
	 * Shared "yyyy-MM-dd" formatter used by the week, month and day add/cut helpers.
	 */
	static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	

	/**
	 * i is a 1-based month in the current year; i=3 yields the 1st of March.
	 */
	public static String getMoonOne(int i){
		Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
		ca.set(Calendar.MONTH, i-1); //设置月份
		ca.set(Calendar.DATE, 1); //设置时间
		ca.get(Calendar.MONTH);
		return format.format(ca.getTime());
	}

	/**
	 * Today's date only; getNeedDay parses this back with the same pattern.
	 */
	public static String getNewTime(){
		Date d = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(d);
	}
	
	public static String getNowAllTime(){
		Date d = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(d);
	}
	
	public static String getNowAndMiaoTime(){
		Date d = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(d);
	}
	
	/*
	 * 获取现在的小时分钟
	 */
	
	public static String getNowHour(){
		Date d = new Date();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		return format.format(d);
	}
	
	//判断starttime是否为大，大返回true，否则返回false
	public static boolean isBIg(String starttime,String nowtime){
		boolean f = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			Date d1 = format.parse(starttime);
			Date d2 = format.parse(nowtime);
			if (d1.getTime() > d2.getTime()) {
				f=true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return f;
	}
	
	/**
	 * MONTH is set to i, which as a zero-based value is the month after month i. Day 0 then rolls
	 * back to that month's last day, so i=2 gives the last day of February.
	 */
	public static String getMoonLast(int i){
		Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
		ca.set(Calendar.MONTH, i); //设置月份
		ca.set(Calendar.DATE, 0); //设置时间
		System.out.println(ca.get(Calendar.MONTH));
		return format.format(ca.getTime());
	}

	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getNowTime(){
		// Month and day are zero-padded to two digits: month 3 and day 7 give "-03-07".
		String time = String.valueOf(getYear())+"-";
		if (getMoon() < 10) {
			time += "0"+getMoon()+"-";
		}else{
			time += getMoon()+"-";
		}
		
		if (getDay() <10) {
			time += "0"+getDay();
		}else{
			time += getDay();
		}
		return time;
	}

	/**
	 * Truncates to whole hours and leftover minutes: 23:10 to 06:45 the next day is 7h35m, giving
	 * "7小时35分". Returns null if either string fails to parse.
	 */
	public static String getSleepTime(String begintime,String overtime){
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String sleeptime = null;
		try {
			Date beginDate = sdf.parse(begintime);
			Date overDate = sdf.parse(overtime);
			long diff = overDate.getTime() - beginDate.getTime();
			long hours = diff / (1000 * 60 * 60);
			long minutes = (diff - hours * (1000 * 60 * 60)) / (1000 * 60);
			sleeptime = hours + "小时" + minutes + "分";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sleeptime;
	}
	
	/**
	 * 比较两个时间的差距(每毫秒数)
	 * @param onetime
	 * @param twotime
	 * @param type
	 * @return
	 * @throws ParseException
	 */
	public static long getTimeGap(String onetime,String twotime,String type) throws ParseException{
		// Returns the first time minus the second in milliseconds, positive when the first is
		// later.
		sdf = new SimpleDateFormat(type);
		Date one = sdf.parse(onetime);
		Date two = sdf.parse(twotime);
		return one.getTime() - two.getTime();
	}
	
	public static long getSleepLong(String begintime,String overtime){
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long diff = 0;
		try {
			Date beginDate = sdf.parse(begintime);
			Date overDate = sdf.parse(overtime);
			diff = overDate.getTime() - beginDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return diff ;
	}


	/**
	 * Whole minutes, truncated toward zero: 22:30 to 06:00 the next day gives 450.
	 */
	public static long getSleepMinute(String begintime,String overtime){
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long diff = 0;
		long min = 0;
		try {
			Date beginDate = sdf.parse(begintime);
			Date overDate = sdf.parse(overtime);
			diff = overDate.getTime() - beginDate.getTime();
			min = diff/(1000 * 60);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return  min;
	}


	public static String getSleepPercent(long dui, long bei){
		// Rounds half-up to two decimals before scaling to a percentage. Example: 1 of 3 gives
		// 0.33, shown as "33%". A zero total gives "0%".
		float ratio = bei == 0 ? 0 : (float)dui/bei;
		BigDecimal indexFormat = new BigDecimal(ratio);
		float f = indexFormat.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		int rate = (int) (f*100);
		return rate+"%";
	}

	public static double getSportRe(double dui, int bei){
		// A zero divisor gives 0.0. Otherwise the result is rounded half-up to 2 decimals: 5/3
		// gives 1.67.
		double ratio = bei == 0 ? 0 : dui/bei;
		BigDecimal indexFormat = new BigDecimal(ratio);
		return indexFormat.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public static String getSleepHour(String time){
		// From index 10 on; for "yyyy-MM-dd HH:mm" that is " HH:mm" with its leading space.
		return time.substring(10);
	}

	public static String getChangeTime(long time){
		// Input is milliseconds and seconds are dropped: 5,400,000 gives "1小时30分".
		long hours = time / (1000 * 60 * 60);
		long minutes = (time - hours * (1000 * 60 * 60)) / (1000 * 60);
		return hours + "小时" + minutes + "分";
	}
	
	
	public static String getChangeMinute(double time){
		// Input is seconds here: 5400.0 gives "1小时30分".
		long hours = (long) (time / (60*60));
		long minutes = (long)((time - hours*60*60)/60);
		return hours + "小时" + minutes + "分";
	}


	/**
	 * 格式化成小时数
	 * @param time
	 * @return
	 */
	public static float getChangeHour(String time) {
		float timeDouble = 0.0f;
		// Parses the "X小时Y分" text that getChangeTime builds back into hours: "7小时30分" gives 7.5.
		// Strings of three characters or fewer return 0.
		if (time.length() > 3) {
			String times[] = time.split("小时");
			int hour = Integer.valueOf(times[0]);
			float minute = Integer.valueOf(times[1].split("分")[0])/60.0f;
			timeDouble = hour + minute;
		}
		return timeDouble;
	}

	public static String getHourMinute(double time){
		// Input is minutes: 95 gives "1小时35分".
		long hours = (long) (time / (60));
		long minutes = (long)(time - hours*60);
		return hours + "小时" + minutes + "分";
	}


	public static String getClockHourMinute(long time){
		// Neither part is zero-padded: 3,900,000 ms gives "1:5"; getRangeTime parses this with
		// "HH:mm".
		long hours = time / (1000 * 60 * 60);
		long minutes = (time - hours * (1000 * 60 * 60)) / (1000 * 60);
		return hours + ":" + minutes ;
	}

	public static String getDataTime(String time){
		// Expects "yyyy-MM-dd HH:mm" and uses the date part and the text from index 11 on.
		String data = time.substring(0, 10);
		String s = time.substring(11, time.length());
		sdf = new SimpleDateFormat("HH:mm");
		try {
			// Parsed with "HH:mm" alone, all three times fall on the same base day, so getTime
			// compares time of day only.
			Date beginDate = sdf.parse(s);
			Date add = sdf.parse("20:00");
			Date equ = sdf.parse("12:00");
			long diff = beginDate.getTime();
			long addff = add.getTime();
			long equff = equ.getTime();
			// Before 12:00 keeps the same date, 12:00 to 20:00 inclusive gives null, and after
			// 20:00 gives the next date; for example 21:30 moves to the next day.
			if (diff>=equff) {
				if (diff>addff) {
					data = dataAddorReduce(data,1);
				}else{
					data = null;
				}
			}
		} catch (ParseException e) {
			data = null;
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * 返回睡眠什么时候结束
	 * @param begintime 开始时间
	 * @param minu 持续时间
	 * @return
	 */
	public static String endSleepTime(String begintime,long minu){
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String time = "";
		try {
			Date beginDate = sdf.parse(begintime);
			// minu is a long, so the product is computed in long; 23:30 plus 450 gives 07:00 the
			// next day. Returns "" if begintime fails to parse.
			long diff = beginDate.getTime() + 1000*60*minu;

			Date d = new Date(diff);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			time = sdf.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	/**
	 * 获取时间的前一天和后一天
	 * @param data 传递进来的时间
	 * @param i -1,为前一天，1,为后一天
	 * @return
	 */
	public static String dataAddorReduce(String data,int i){
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		long tu = 86400000;
		String time = "";
		try {
			Date beginDate = sdf.parse(data);
			// Adds i times 86,400,000 ms to the parsed midnight, so i=-1 gives the previous day
			// and i=2 the day after tomorrow.
			long diff = beginDate.getTime() + tu*i;
			Date d = new Date(diff);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			time = sdf.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 返回一周的某一天
	 *@return
	 */
	public static String WeenofDay(int i) {
		String week = "";
		// 0 is Monday through 6 for Sunday; any other value returns "".
		switch (i) {
		case 0:
			week = "周一";
			break;
		case 1:
			week = "周二";
			break;
		case 2:
			week = "周三";
			break;
		case 3:
			week = "周四";
			break;
		case 4:
			week = "周五";
			break;
		case 5:
			week = "周六";
			break;
		case 6:
			week = "周日";
			break;

		default:
			break;
		}
		return week;
	}


	/**
	 *  判断现在时间是上午还是下午
	 * @return
	 * @throws Exception

	 */
	public static String aftOrmon() throws Exception{
		//自定义时间输出格式
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		//获取当前时间，并用时间格式输出
		Date date = new Date();
		// str 是获取的当前时间
		String str = sdf.format(date);
		int result=0;
		//调用比较时间大小的函数,具体如下
		result = DateCompare(str, "12:00", "HH:mm");
		switch(result)
		{
			case 1:
				System.out.println("当前时间晚于12:00");
				return "nig";
			case -1:
				System.out.println("当前时间早于12:00");
				return "mor";
			case 0:
				System.out.println("两个时间相等");
				return "mor";
			default:return null;
		}
	}

	/**
	 * 时间比较函数
	 * @param source  待比较的时间值
	 * @param traget  比较的时间值
	 * @param type    用来匹配时间的格式类型值比如"yyyy-MM-dd"衡量实参source值
	 * @return        返回三种比价结果0,1,-1不同值代表不同的含义
	 * @throws Exception
	 *
	 *     * 返回1：代表比较的第一个参数时间晚于第二个参数
	 *     * 返回0:  代表两个时间是相同的
	 *     * 返回-1：代表比较的第一个参数时间早于第二个参数时间
	 *
	 *  调用实例
	 *  String source="2016-05-10";
	 String traget="2014-05-11";
	 String type="yyyy-MM-dd";
	 result = DateCompare(source,traget,type);
	 */
	public static int DateCompare(String source,String traget,String type) throws Exception
	{
		// Both strings use the same pattern; a string that does not parse throws ParseException to
		// the caller.
		SimpleDateFormat format = new SimpleDateFormat(type);
		Date sourcedate=format.parse(source);
		Date tragetdate=format.parse(traget);
		return sourcedate.compareTo(tragetdate);
	}

	/**
	 * 设置时间字符串
	 * @param begintime 从什么时间算
	 * @return
	 */
	public static String getTimeDiffLong(String begintime){
		Date date = new Date();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting now and parsing it back drops milliseconds, so both sides have whole-second
		// precision.
		String time = format.format(date);
		String overtime = time;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long diff = 0;
		long s = 0;
		String strt = "";

		try {
			Date beginDate = sdf.parse(begintime);
			Date overDate = sdf.parse(overtime);

			diff = overDate.getTime() - beginDate.getTime();
			s = diff/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Anything under 60 seconds reads "1分钟前", including future times and a failed parse,
		// because s is then still 0 or negative.
		if (s<60) {
			strt = "1分钟前";
		}else{
			long m = s/60;
			if (m<60) {
				strt = m+"分钟前";
			} else {
				long h = m/60;
				if (h<24) {
					strt = h+"小时前";
				} else {
					long day = h/24;
					if (day<30) {
						strt = day+"天前";
					} else {
						// Months count as 30 days and years as 12 such months: 45 days gives "1月前"
						// and 400 days gives "1年前".
						long month = day/30;
						if (month<12) {
							strt = month +"月前";
						} else {
							long year = month/12;
							strt = year+"年前";
						}
					}
				}
			}
		}
		return  strt;
	}






	public static String getGrewicStaConv(long stamp){  //时间戳转换时间
		String str =null;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try{
			// Converts epoch milliseconds to the default time zone's "yyyy-MM-dd HH:mm".
			str = sdf.format(new Date(stamp));
		}catch(Exception e){
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 获取指定时间到现在
	 * @param startTime
	 * @return
	 */
	public static int getNeedHour(String startTime){
		// parse reads only the leading "yyyy-MM-dd HH" and ignores the minutes, so both ends are
		// cut to the hour. A start of 08:50 and a current time of 14:10 give 6.
		sdf = new SimpleDateFormat("yyyy-MM-dd HH");
		int hour = 0;
		try {
			long start = sdf.parse(startTime).getTime();
			long end = sdf.parse(getNowAllTime()).getTime();
			hour = (int)((end - start)/1000/60/60);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return hour;
	}


	public static int getNeedDay(String startTime){
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		int days = 0;
		try {
			long start = sdf.parse(startTime).getTime();
			long end = sdf.parse(getNewTime()).getTime();
			// Both ends are midnights, so this is whole days since startTime; a start of yesterday
			// gives 1.
			days = (int)((end - start)/1000/60/60/24);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}


	/**
	 * 增加指定天数
	 * @param time
	 * @return
	 */
	public static String getTimeAdd(String time, int day){
		String times = "";
		Date d = new Date();
		try {
			// 1000L makes the product a long, so large day counts do not overflow int.
			d = new Date(format.parse(time).getTime()+1000L*60*60*24*day);
			times = format.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}



	/**
	 * 增加一天
	 * @param time
	 * @return
	 */
	public static String getTimeAdd(String time){
		String times = "";
		Date d = new Date();
		try {

			// 86,400,000 fits in an int, so this single-day step needs no long literal.
			d = new Date(format.parse(time).getTime()+1000*60*60*24);
			times = format.format(d);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}


	/**
	 *
	 * @param time  开始的时间
	 * @param times   后面的分钟数
	 * @return
	 */
	public static String getTimeAddMinute(String time, int times){
		String nowtimes = "";
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// times*60*1000 is computed in int, so times must stay at or below 35,791 minutes for
			// the product to fit.
			d = new Date(sdf.parse(time).getTime()+times*60*1000);
			nowtimes = sdf.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return nowtimes;
	}

	/**
	 * 前一天
	 * @param time
	 * @return
	 */
	public static String getTimeCut(String time){
		String times = "";
		Date d = new Date();
		try {
			// Subtracts one day of milliseconds from the parsed midnight; returns "" on a parse
			// failure.
			d = new Date(format.parse(time).getTime()-1000*60*60*24);
			times = format.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}
	/**
	 * 减去指定天数
	 * @param time
	 * @return
	 */
	public static String getTimeCut(String time,int day){
		String times = "";
		Date d = new Date();
		try {
			// The long literal keeps day*86,400,000 from overflowing int.
			d = new Date(format.parse(time).getTime()-1000L*60*60*24*day);
			times = format.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return times;
	}


	/**
	 * 计算从现在到指定时刻(HH:mm)还剩多长时间
	 * @param time
	 * @return
	 */
	public static String getRangeTime(String time) {
		String timetwo  = getNowHour();
		try {
			int ret = DateCompare(time, timetwo, "HH:mm");
			// Equal times read "24小时", and a later time today gives the plain difference.
			if (ret == 0) {
				timetwo = "24小时";
			} else if (ret == 1) {
				long diff = getTimeGap(time,timetwo,"HH:mm");
				timetwo = getChangeTime(diff);
			} else {
				// An earlier time targets tomorrow: "23:59" minus the time elapsed since the
				// target, so the result is one minute short of 24 hours. Target 08:00 with now
				// 10:30 gives 2:30 elapsed, then 21:29, giving "21小时29分".
				long diff = getTimeGap("23:59", getClockHourMinute(getTimeGap(timetwo, time, "HH:mm")), "HH:mm");
				timetwo = getChangeTime(diff);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return timetwo;
	}


	/**
	 * 获取截取时间
	 * @param time
	 * @return
	 */
	public static String getHeartTime(String time){
		// For "yyyy-MM-dd HH:mm:ss" this keeps "MM-dd HH:mm"; the input must be at least 16
		// characters long.
		return time.substring(5, 16);
	}

	/**
	 * 获取属于哪个时间段
	 * @param time
	 * @return
	 */
	public static int getSleepPart(String time){
		// Uses the time of day from index 11 on, as in "yyyy-MM-dd HH:mm".
		String hour = time.substring(11);
		new SimpleDateFormat("HH mm");
		int ret = 0;
		sdf = new SimpleDateFormat("HH:mm");
		try {
			long one = sdf.parse(hour).getTime();
			long wanba = sdf.parse("21:00").getTime();
			long wanzhong = sdf.parse("03:00").getTime();
			long zaowu = sdf.parse("05:00").getTime();
			long zaoshi = sdf.parse("12:00").getTime();

			// Checked in this order: 03:00 to 04:59 gives 2, after 21:00 or before 03:00 gives 1,
			// and 05:00 to 11:59 gives 3. Anything else, including exactly 21:00, stays 0.
			if (one>=wanzhong && one<zaowu) {
				ret = 2;
			}else if(one>wanba || one<wanzhong){
				ret = 1;
			}else if(one>=zaowu && one<zaoshi){
				ret = 3;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}




	public static String getHourAndMinute(int minute) {
		long hours = minute / (60);
		// Minutes are zero-padded: 65 gives "1小时05分".
		long minutes = (minute - hours*60);
		String sleeptime = "";
		if (minutes<10) {
			sleeptime = hours + "小时" + "0"+minutes + "分";
		}else{
			sleeptime = hours + "小时" + minutes + "分";
		}
		return sleeptime;
	}

	public static float getFloatHour(String minute) {
		Log.i("minute", minute);
		float hour = Float.valueOf(minute)/60.0f;
		// Locale.US fixes the decimal point so Float.valueOf can read the text back; "95" minutes
		// gives 1.583 and then 1.6.
		DecimalFormat df   = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
		String s = df.format(hour);
		return Float.valueOf(s);
	}


	/**
	 * 返回当前日期是星期几
	 * @param time
	 * @return
	 * 		1-7，周一为1，周日为7
	 */
	public static int dayForWeek(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		int dayForWeek = 0;
		try {
			c.setTime(format.parse(time));
			// Calendar.SUNDAY is 1, so it maps to 7, and the other days shift down so Monday is 1.
			if(c.get(Calendar.DAY_OF_WEEK) == 1){
				dayForWeek = 7;
			}else{
				dayForWeek = c.get(Calendar.DAY_OF_WEEK)-1;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dayForWeek;
	}


	/**
	 * 判断某个月有多少天
	 * @param yeay
	 * @param moon
	 * @return
	 */
	public static int moonHaveDay(int yeay,int moon){
		// For example, a leap year with moon 2 returns 29.
		Calendar  cal=Calendar.getInstance();
		cal.set(Calendar.YEAR, yeay);
		// moon is 1-based, while Calendar.MONTH is zero-based. Day 1 keeps today's day (29-31)
		// from rolling a shorter month into the next.
		cal.set(Calendar.MONTH,moon-1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
