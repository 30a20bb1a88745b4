package com.smart.jinzhong.newproject.bean;

/**
 * One entry of the home page icon grid: a picture resource and its label.
 */
public class HomeTopRVBean {
    private int imgId;
    private String text;

    /**
     * Both values are fixed here; with no setters, changing an entry means building a new one.
     */
    public HomeTopRVBean(int imgId, String text) {
        this.imgId = imgId;
        this.text = text;
    }

    public int getImgId() {
        return imgId;
    }

    public String getText() {
        return text;
    }
}
