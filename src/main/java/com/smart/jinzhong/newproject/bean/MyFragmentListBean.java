package com.smart.jinzhong.newproject.bean;

/**
 * One entry of the tools list on the mine page: icon resource, title and subtitle.
 */
public class MyFragmentListBean {
    /**
     * Drawable resource id of the icon.
     */
    private int id;
    private String title;
    private String des;

    /**
     * Fixed at construction; there are no setters, so a changed entry means a new object.
     */
    public MyFragmentListBean(int id, String title, String des) {
        this.id = id;
        this.title = title;
        this.des = des;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}
