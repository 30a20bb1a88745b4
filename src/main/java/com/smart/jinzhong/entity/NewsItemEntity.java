package com.smart.jinzhong.entity;

/**
 * An article from news/getnewsdetail: its HTML content and the counts shown under it.
 */
public class NewsItemEntity {

    private String title;
    /**
     * HTML body.
     */
    private String content;
    /**
     * Source name, "" when unknown.
     */
    private String copyfrom;
    /**
     * Seconds.
     */
    private int time;
    /**
     * Counts as sent with the answer. There are no setters, so they stay fixed until the detail is
     * fetched again.
     */
    private int hits;
    private int comment;
    private int diggs;
    private int fav;
    private int share;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public int getTime() {
        return time;
    }

    public int getHits() {
        return hits;
    }

    public int getComment() {
        return comment;
    }

    public int getDiggs() {
        return diggs;
    }

    public int getFav() {
        return fav;
    }

    public int getShare() {
        return share;
    }
}
