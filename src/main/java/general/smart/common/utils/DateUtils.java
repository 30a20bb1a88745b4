package general.smart.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for lists and players. Server times are Unix timestamps in seconds; player
 * positions are milliseconds.
 */
public class DateUtils {

    /**
     * All units are in seconds, matching server timestamps.
     */
    private static final long ONE_MINUTE = 60L;
    private static final long ONE_HOUR = 60L * ONE_MINUTE;
    private static final long ONE_DAY = 24L * ONE_HOUR;
    /**
     * A month is a fixed 30 days: 29 days ago gives "29天前", while 30 days gives the date.
     */
    private static final long ONE_MONTH = 30L * ONE_DAY;

    /**
     * How long ago a post was made: "刚刚" under a minute, then "n分钟前", "n小时前", "n天前" up to
     * a month, and the plain date ("2019-03-08") for anything older or in the future.
     */
    public static String convertTimeFormat(long seconds) {
        // For example, a timestamp 1000 s before now gives 1000 / 60 = 16, so "16分钟前".
        long diff = System.currentTimeMillis() / 1000L - seconds;
        // A time ahead of the device clock shows the date rather than a negative count.
        if (diff < 0) {
            return format(seconds, "yyyy-MM-dd");
        } else if (diff < ONE_MINUTE) {
            return "刚刚";
        } else if (diff < ONE_HOUR) {
            return diff / ONE_MINUTE + "分钟前";
        } else if (diff < ONE_DAY) {
            return diff / ONE_HOUR + "小时前";
        } else if (diff < ONE_MONTH) {
            return diff / ONE_DAY + "天前";
        }
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * The posting moment as month, day and time, for example "03-08 18:30".
     */
    public static String convertTimeFormatNew(long seconds) {
        return format(seconds, "MM-dd HH:mm");
    }

    /**
     * A player position in milliseconds as "mm:ss", or "h:mm:ss" from one hour on; for example
     * 60000 → "01:00" and 3725000 → "1:02:05". Negative values count as zero.
     */
    public static String generateTime(long millis) {
        // For example, 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s.
        long totalSeconds = Math.max(0L, millis) / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = (totalSeconds / 60L) % 60L;
        long hours = totalSeconds / 3600L;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String format(long seconds, String pattern) {
        // SimpleDateFormat is not thread-safe, so a new one is made per call. It uses the device's
        // default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
