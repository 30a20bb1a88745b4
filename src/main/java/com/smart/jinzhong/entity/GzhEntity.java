package com.smart.jinzhong.entity;

/**
 * An official-account card: a bundled image (drawable resource id), the account type and its
 * title.
 */
public class GzhEntity {

    private int img;
    private String type;
    private String title;

    /**
     * 0 when unset, which is not a valid resource id.
     */
    public int getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
