package com.smart.jinzhong.entity;

/**
 * A day of the news broadcast (News/getdatelist): the day of month and weekday shown on the date
 * tile, and time, the start of that day in seconds, sent back to news/getdateinfolist.
 */
public class DataListEntity {

    private String day;
    private String weekday;
    /**
     * Seconds, not milliseconds; it is sent back as it came rather than rebuilt from day and
     * weekday.
     */
    private int time;

    public String getDay() {
        return day;
    }

    public String getWeekday() {
        return weekday;
    }

    public int getTime() {
        return time;
    }
}
