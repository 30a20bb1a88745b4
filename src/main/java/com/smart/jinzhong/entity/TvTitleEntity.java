package com.smart.jinzhong.entity;

/**
 * A programme of a channel's day from live/getplaybill: start time ("HH:mm"), title, enabled ("0"
 * not yet started, "1" on air now, "2" over and available as a recording at record).
 */
public class TvTitleEntity {

    private String time;
    private String title;
    /**
     * A string, so compare with equals("1"), not ==.
     */
    private String enabled;
    /**
     * Use only when enabled is "2".
     */
    private String record;
    /**
     * Whether this row is the one playing; set by the list, not part of the answer.
     */
    private boolean play;

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getRecord() {
        return record;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
