/*
 * Static date helpers: current-time values, formatting a Date or epoch millis with fixed
 * SimpleDateFormat patterns, and parsing strings. Every method builds its own formatter, so no
 * formatter state is shared between calls. stringToDate chooses a pattern from the string's
 * content, and getTimer relies on it. IsToday, IsYesterday and IsAyailday parse a "yyyy-MM-dd"
 * string with getDateFormat and compare its year and day-of-year with the current date; getDay
 * turns the first two into a label.
 */
package com.smart.jinzhong.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Timers {
	

	/**
	 * Same value as System.currentTimeMillis(): epoch milliseconds.
	 */
	public static long getIntData() {
		return (new Date(System.currentTimeMillis())).getTime();
	}
	
	/**
	 * Minute of the hour (0-59) in the default time zone, not minutes since the epoch.
	 */
	public static long getIntDataM() {
		return (new Date(System.currentTimeMillis())).getMinutes();
	}

	public static Date geData() {
		return new Date(System.currentTimeMillis());
	}

	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}


	/**
	 * 字符串类型转换为date类型，根据字符串内容选择时间格式
	 *
	 * @param time
	 *            要转换的string类型的时间
	 * @return 解析失败时为null
	 */
	public static Date stringToDate(String time) {
		int ret = time.indexOf("AD");
		time = time.trim();
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
		if (ret > -1) {
			// Swaps "AD" for "公元"; the era pattern stays the one set above.
			time = time.substring(0, ret) + "公元" + time.substring(ret + 2);
			format = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
		}

		// Fourteen digits followed by a zone offset select the compact yyyyMMddHHmmssZ pattern,
		// for example "20141012175000+0800".
		if (time.indexOf(" ") < 0 && time.matches("\\d{14}[+-].*")) {
			format = new SimpleDateFormat("yyyyMMddHHmmssZ");
		}else if(time.indexOf("-") > -1 && time.indexOf(" ") < 0){//2014-10-12
			format = new SimpleDateFormat("yyyy-MM-dd");
		}else if(time.indexOf("/") > -1 && (time.indexOf("am") > -1 || time.indexOf("pm") > -1)){
			format = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
		}else if(time.indexOf("-") > -1 && (time.indexOf("am") > -1 || time.indexOf("pm") > -1)){
			format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
		}else if(time.indexOf("/") > -1 && time.indexOf(" ") > -1){//2014/10/12 17:50:00
			format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		}else if(time.indexOf("-") > -1 && time.indexOf(" ") > -1){//2014-10-12 17:50:00
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
		// This overload returns null on failure instead of throwing, and ignores any text after
		// the parsed part.
		return format.parse(time, new ParsePosition(0));
	}
	
	

	/**
	 * Unlike stringToDate, throws ParseException when the string does not start with "yyyy/MM/dd".
	 */
	public static Date ConverToDate(String strTime) throws Exception {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		Date date = formatter.parse(strTime);

		return date;
	}
	
	public static String getCurrentData(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");// 设置日期格式
		return df.format(new Date(System.currentTimeMillis()));
		
	}
	
	public static String getCurrentTimer(){
		// "kk" counts hours 1-24, so ten past midnight prints as "24:10".
		SimpleDateFormat df = new SimpleDateFormat("kk:mm");// 设置日期格式
		return df.format(new Date(System.currentTimeMillis()));
		
	}
	
	/**
	 * The argument is milliseconds. It is formatted in GMT, so it reads as a duration: 3,723,000
	 * ms gives "01:03:43". 90,000,000 ms (25 hours) gives "01:00:00" because the days are dropped.
	 */
	public static String GetStringFromLong(long second){
		 //单位是毫秒
        SimpleDateFormat fmt=new SimpleDateFormat("HH:mm:ss");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return fmt.format(second);

	}

	// 获取时间 小时:分;秒 HH:mm:ss
	public static String getTimer(String time) {
		SimpleDateFormat formatter = null;
		formatter = new SimpleDateFormat("HH:mm:ss");
		// The string is first parsed into a date, choosing the pattern from its content.
		return formatter.format(stringToDate(time));
	}


	// 获取年份 yyyy
		public static String getNian(Date time) {
			SimpleDateFormat formatter = null;
			formatter = new SimpleDateFormat("yyyy");
			return formatter.format(time);
		}

		// 获取时间 小时:分;秒 HH:mm:ss
		public static String getDayTimer(Date time) {
			SimpleDateFormat formatter = null;
			formatter = new SimpleDateFormat("HH:mm:ss");
			return formatter.format(time);
		}

		public static String getDayNianTimer(Date time) {
			SimpleDateFormat formatter = null;
			formatter = new SimpleDateFormat("yyyy-MM-dd");
			return formatter.format(time);
		}

	// 获取月份 MM
	public static String getYue(Date time) {
		SimpleDateFormat formatter = null;
		formatter = new SimpleDateFormat("MM");
		return formatter.format(time);
	}

	// 获取时间 年/月 yyyy/MM月
		public static String getNY(Date time) {
			SimpleDateFormat formatter = null;
			// For example "2014/10月".
			formatter = new SimpleDateFormat("yyyy/MM月");
			return formatter.format(time);
		}

	public static String getYueRI(Date time){
		SimpleDateFormat formatter = null;
		formatter = new SimpleDateFormat("MM/dd");
		return formatter.format(time);
	}

	public static String getTime2(Date time) {
		SimpleDateFormat formatter = null;
		formatter = new SimpleDateFormat("kk:mm");
		return formatter.format(time);
	}
		
		/**
		 * time is epoch milliseconds, giving for example "2014年10月12日 17:50".
		 */
		public static String getDataString(long time) {
			SimpleDateFormat formatter = null;
			formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			return formatter.format(new Date(time));
		}
		
		
		public static boolean IsToday(String time) throws ParseException {
	        Calendar pre = Calendar.getInstance();
	        Calendar predate = Calendar.getInstance();
	        Date date = new Date(System.currentTimeMillis());
	        pre.setTime(date);

	        // Throws ParseException if the string does not start with "yyyy-MM-dd"; any time after
	        // the date is ignored.
	        predate.setTime(getDateFormat().parse(time));

	        if (predate.get(Calendar.YEAR) - pre.get(Calendar.YEAR) == 0) {
	            int diffDay = predate.get(Calendar.DAY_OF_YEAR)
	                    - pre.get(Calendar.DAY_OF_YEAR);
	            if (diffDay == 0) {
	                return true;
	            }

	        }

	        return false;
	    }
		
		/**
		 * The year must match first, so with today 2015-01-01 the string "2014-12-31" returns
		 * false.
		 */
		public static boolean IsYesterday(String time) throws ParseException {
	        Calendar pre = Calendar.getInstance();
	        Calendar predate = Calendar.getInstance();
	        Date date = new Date(System.currentTimeMillis());
	        pre.setTime(date);

	        predate.setTime(getDateFormat().parse(time));

	        if (predate.get(Calendar.YEAR) - pre.get(Calendar.YEAR) == 0) {
	            int diffDay = predate.get(Calendar.DAY_OF_YEAR)
	                    - pre.get(Calendar.DAY_OF_YEAR);
	            if (diffDay == -1) {
	                return true;
	            }

	        }

	        return false;
	    }

		
		public static SimpleDateFormat getDateFormat() {
	        // A new instance on every call, so no callers share one.
	        return new SimpleDateFormat("yyyy-MM-dd");
	    }
		
		public static boolean IsAyailday(String time) throws ParseException {
	        Calendar pre = Calendar.getInstance();
	        Calendar predate = Calendar.getInstance();
	        Date date = new Date(System.currentTimeMillis());
	        pre.setTime(date);

	        predate.setTime(getDateFormat().parse(time));

	        if (predate.get(Calendar.YEAR) - pre.get(Calendar.YEAR) == 0) {
	            int diffDay = predate.get(Calendar.DAY_OF_YEAR)
	                    - pre.get(Calendar.DAY_OF_YEAR);
	            // True for today or any earlier day of the current year; dates in any other year,
	            // past or future, return false.
	            if (diffDay <= 0) {
	                return true;
	            }

	        }

	        return false;
	    }

	public static String getDay(String time) throws ParseException {
		String day = "";
		// Today is checked first. Neither match gives an empty string, and a bad date throws
		// ParseException.
		if (IsToday(time)) {
            day = "(今天)";
        } else if (IsYesterday(time)) {
            day = "(昨天)";
        }
        return day;
    }
	
		public static Date getNextDate(Date date){
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			// Calendar.add carries into the month and year: 2014-12-31 becomes 2015-01-01.
			c.add(Calendar.DATE, 1);
			return c.getTime();
		}
	
		public static Date getTheDate(Date date){
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.DATE, -1);
			return c.getTime();
		}
	
}
