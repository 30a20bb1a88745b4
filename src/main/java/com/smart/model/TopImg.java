/*
 * Holds one banner entry as read-only fields. With no setters or constructor, only code that
 * writes private fields directly can fill them. Until then each getter returns null, or 0 for id
 * and connect.
 */
package com.smart.model;

import java.util.List;

/**
 * A banner entry of xwimg.php.
 */
public class TopImg {
    private int id;
    private String title;
    private String description;
    private String posttime;
    private String picurl;
    private List<String> pic;
    private String vodid;
    private String ifvote;
    private int connect;
    private String jumpurl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPosttime() {
        return posttime;
    }

    public String getPicurl() {
        return picurl;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this entry.
     */
    public List<String> getPic() {
        return pic;
    }

    public String getVodid() {
        return vodid;
    }

    public String getIfvote() {
        return ifvote;
    }

    public int getConnect() {
        return connect;
    }

    public String getJumpurl() {
        return jumpurl;
    }
}
