/*
 * Holds one row of a multi-type list: strings for title, source, time, image and link, the strings
 * that follow, and an int res. It reports its row kind through getItemType, which a
 * BaseMultiItemQuickAdapter uses to pick the layout registered for that kind. The kind is set in
 * the constructor and can be replaced later with setItemtype.
 */
package com.smart.jinzhong.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeItemBaseNews implements MultiItemEntity {

    /**
     * The values 1 to 10 that itemtype is meant to take. Neither the constructor nor the setter
     * checks its argument, so any other int reaches the adapter unchanged and needs a layout
     * registered for it.
     */
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;
    public static final int ITEM_TYPE_4 = 4;
    public static final int ITEM_TYPE_5 = 5;
    public static final int ITEM_TYPE_6 = 6;
    public static final int ITEM_TYPE_7 = 7;
    public static final int ITEM_TYPE_8 = 8;
    public static final int ITEM_TYPE_9 = 9;
    public static final int ITEM_TYPE_10 = 10;


    private int itemtype;

    private String title;
    private String sourceAddress;
    private String timer;

    private String imageurl;  //图片内容图
    private String html5url;   //h5要展现网页链接

    /**
     * These are Strings and reach the view exactly as given; any arithmetic on them needs parsing
     * first.
     */
    private String pinglun;
    private String dianzan;
    private String shoucang;
    private String bq;
    private int res;

    public String getPinglun() {
        return pinglun;
    }

    public void setPinglun(String pinglun) {
        this.pinglun = pinglun;
    }

    public String getDianzan() {
        return dianzan;
    }

    public void setDianzan(String dianzan) {
        this.dianzan = dianzan;
    }

    public String getShoucang() {
        return shoucang;
    }

    public void setShoucang(String shoucang) {
        this.shoucang = shoucang;
    }

    public String getBq() {
        return bq;
    }

    public void setBq(String bq) {
        this.bq = bq;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getHtml5url() {
        return html5url;
    }

    public void setHtml5url(String html5url) {
        this.html5url = html5url;
    }


    /**
     * There is no no-arg constructor, so every instance must be given its item type when created.
     */
    public HomeItemBaseNews(int itemtype) {
        this.itemtype = itemtype;
    }

    /**
     * Returns the same value as getItemtype; the multi-type adapter calls this one when it picks a
     * layout.
     */
    @Override
    public int getItemType() {
        return itemtype;
    }

    public int getItemtype() {
        return itemtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
