/*
 * Plain holder for one shop entry. It has five string fields, with points and a count kept as text
 * rather than numbers, and it exposes them through matching getters and setters without parsing or
 * checking them.
 */
package com.smart.jinzhong.entity;

public class ShopDetails {
    private String ivweb;

    private String ivurl;

    private String shopname;

    /**
     * Kept as a String, so any arithmetic on it needs parsing by the caller first.
     */
    private String jifen;

    private String num;

    public String getIvurl() {
        return ivurl;
    }

    public void setIvurl(String ivurl) {
        this.ivurl = ivurl;
    }

    public String getIvweb() {
        return ivweb;
    }

    public void setIvweb(String ivweb) {
        this.ivweb = ivweb;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
