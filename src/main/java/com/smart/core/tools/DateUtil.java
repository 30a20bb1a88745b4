package com.smart.core.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts used by the older screens: the request time stamp that is signed with the api token,
 * day labels of the programme schedules, save times of likes and collections, and the "x minutes
 * ago" times of posts.
 */
public class DateUtil {

    /**
     * Only static helpers; never instantiated.
     */
    private DateUtil() {
    }

    /**
     * The "time" sent with a signed request (its apitoken is md5(time + api token + action)):
     * today's date as yyyyMMdd, e.g. "20240315". It changes only at midnight, so the two calls that
     * build one request give the same value.
     */
    public static String getTempDate() {
        return format("yyyyMMdd", new Date());
    }

    /**
     * Today as yyyy-MM-dd, e.g. "2024-03-15".
     */
    public static String getDateTimeYMD() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * The date and time as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDate(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * The day offset days from today as yyyy-MM-dd: 0 today, -1 yesterday, 1 tomorrow.
     */
    public static String get_day_of_day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return format("yyyy-MM-dd", c.getTime());
    }

    /**
     * Same as get_day_of_day: the day offset days from today as yyyy-MM-dd.
     */
    public static String day_of_day(int offset) {
        return get_day_of_day(offset);
    }

    /**
     * How long ago a post was made, from its time in seconds since 1970 (a value in milliseconds
     * is accepted too): "刚刚" under a minute, "N分钟前" under an hour, "N小时前" under a day, then
     * "昨天 HH:mm", "MM-dd HH:mm" within the year and "yyyy-MM-dd" before it. A time in the future
     * reads "刚刚"; null reads "".
     */
    public static String CircleDate(Long time) {
        if (time == null) {
            return "";
        }
        // Values below 100000000000 are taken as seconds: 1710000000 becomes 1710000000000 ms.
        // Millisecond times from 1973 on are already above the cutoff.
        long millis = time < 100000000000L ? time * 1000L : time;
        long now = System.currentTimeMillis();
        long diff = now - millis;
        // A time in the future gives a negative diff and lands here too.
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division rounds down: 119 seconds reads "1分钟前", 23 h 59 min reads "23小时前".
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar yesterday = Calendar.getInstance();
        // Comparing year and day of year also matches across New Year: on 1 January, 31 December
        // of the year before reads "昨天".
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Date date = new Date(millis);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format("HH:mm", date);
        }
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format("MM-dd HH:mm", date);
        }
        return format("yyyy-MM-dd", date);
    }

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat on each call, since one instance must not be shared between
        // threads. Locale.CHINA keeps the digits the same whatever the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
