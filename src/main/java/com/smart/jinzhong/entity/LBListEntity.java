/*
 * Plain data holder for one news broadcast item: id, title, a time in seconds, three counters and
 * a list of image addresses, readable only through getters, with no setters or logic.
 */
package com.smart.jinzhong.entity;

import java.util.List;

/**
 * A news broadcast item as news/getdateinfolist and news/getrelatelist list it.
 */
public class LBListEntity {

    private int id;
    private String title;
    /**
     * Seconds.
     */
    private int time;
    private int hits;
    private int diggs;
    private int fav;
    /**
     * Stays null until something fills it, since no constructor sets it; getImgs hands out this
     * same list, not a copy.
     */
    private List<String> imgs;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTime() {
        return time;
    }

    public int getHits() {
        return hits;
    }

    public int getDiggs() {
        return diggs;
    }

    public int getFav() {
        return fav;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
