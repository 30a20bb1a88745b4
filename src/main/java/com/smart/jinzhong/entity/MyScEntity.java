package com.smart.jinzhong.entity;

/**
 * A favourite from user/getmyfavorite(more): id is the favourite record's own id (the paging
 * cursor), targetid the news it points to, mtype that news' kind (0 article, 1 video), type and
 * typeid what kind of content and which column it came from, time when it was favourited.
 */
public class MyScEntity {

    /**
     * The paging cursor. Open the news with targetid, not this id.
     */
    private int id;
    private int targetid;
    private String title;
    /**
     * When the item was favourited, not when the news was published.
     */
    private int time;
    private int mtype;
    private String type;
    private int typeid;

    public int getId() {
        return id;
    }

    public int getTargetid() {
        return targetid;
    }

    public String getTitle() {
        return title;
    }

    public int getTime() {
        return time;
    }

    public int getMtype() {
        return mtype;
    }

    public String getType() {
        return type;
    }

    public int getTypeid() {
        return typeid;
    }
}
