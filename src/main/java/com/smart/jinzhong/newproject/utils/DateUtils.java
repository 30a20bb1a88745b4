/*
 * Turns a past Unix timestamp in seconds into a coarse Chinese "time ago" label using fixed
 * second-based units.
 */
package com.smart.jinzhong.newproject.utils;

public class DateUtils {
    public static final long ONE_MINUTE = 60L;
    public static final long ONE_HOUR = 3600L;
    public static final long ONE_DAY = 86400L;
    /**
     * A month counts as 30 days and a year as 360 days, so the longer labels are approximate.
     */
    public static final long ONE_MONTH = 2592000L;
    public static final long ONE_YEAR = 31104000L;
    // 获取时间差
    public static String getSubTime(long time) {
        // Expects seconds, not milliseconds; a time 7200 seconds ago gives 7200/3600 = "2小时前", and
        // a future time gives a negative gap that lands in the first branch.
        time = System.currentTimeMillis() / 1000 - time;
        if (time < ONE_MINUTE) {
            return "刚刚更新";
        } else if (time < ONE_HOUR) {
            return time / ONE_MINUTE + "分钟前";
        } else if (time < ONE_DAY) {
            return time / ONE_HOUR + "小时前";
        } else if (time < ONE_MONTH) {
            return time / ONE_DAY + "天前";
        } else if (time < ONE_YEAR) {
            return time / ONE_MONTH + "个月前";
        } else {
            return time / ONE_YEAR + "年前";
        }
    }
}
