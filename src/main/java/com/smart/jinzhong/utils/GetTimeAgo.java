package com.smart.jinzhong.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a publication time into "刚刚", "N分钟前", "N小时前", "N天前", or a date for older items.
 */
public class GetTimeAgo {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /** Items older than this show their date instead of a count of days. */
    private static final long DAYS_SHOWN = 30 * DAY;

    private GetTimeAgo() {
    }

    /**
     * @param time the server's timestamp, in seconds since 1970 (a value in milliseconds is also
     *             accepted); 0 or less means unknown and gives ""
     */
    public static String getTimeAgo(long time) {
        if (time <= 0) {
            return "";
        }
        // Ten-digit values are seconds; thirteen-digit values are already milliseconds.
        long millis = time < 100000000000L ? time * SECOND : time;
        // A time in the future gives a negative diff, which falls into "刚刚".
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division truncates, so 119 seconds shows "1分钟前" and 59 minutes shows
            // "59分钟前".
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < DAYS_SHOWN) {
            return diff / DAY + "天前";
        }
        // The date is formatted in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
