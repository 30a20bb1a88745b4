package com.smart.jinzhong.entity;

/**
 * A video or audio item from news/getnewsdetail: its media URL and cover, HTML description and
 * the counts shown under the player.
 */
public class VideoEntity {

    private String title;
    /**
     * Null or "" when the item has no media; the player is hidden then.
     */
    private String mediaurl;
    private String img;
    /**
     * HTML description, rendered as HTML rather than shown as plain text.
     */
    private String content;
    /**
     * Source name. Check it for null or empty before showing it.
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

    /**
     * Test for both null and "" before showing the player.
     */
    public String getMediaurl() {
        return mediaurl;
    }

    public String getImg() {
        return img;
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
