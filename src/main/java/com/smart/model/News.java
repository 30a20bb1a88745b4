/*
 * Carries one article's fields: id, title, description, post time, pictures, links and flags. Each
 * field is set through its own setter with no checks, so a field never set stays null, or 0 for id
 * and connect.
 */
package com.smart.model;

import java.util.List;

/**
 * An article, as the older screens pass it on.
 */
public class News {
    private int id;
    private String title;
    private String description;
    private String posttime;
    private List<String> pic;
    private String vodid;
    private String ifvote;
    private int connect;
    private String jumpurl;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show in this
     * article.
     */
    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public void setVodid(String vodid) {
        this.vodid = vodid;
    }

    public void setIfvote(String ifvote) {
        this.ifvote = ifvote;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }
}
