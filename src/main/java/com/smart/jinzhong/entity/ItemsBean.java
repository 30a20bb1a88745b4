package com.smart.jinzhong.entity;

import java.util.List;

/**
 * An item of a topic category list (Special/getallspecialinfolist and
 * Special/getspecialinfolistbytypemore). mtype 1 is a video; for mtype 0 the ctype picks the
 * target: 5 a nested topic whose id is in turnurl, 6 to 9 a web page at turnurl, anything else the
 * article.
 */
public class ItemsBean {

    private int id;
    private String title;
    private int mtype;
    private int ctype;
    /**
     * Holds a topic id for ctype 5 and a web address for ctype 6 to 9, so read it according to
     * ctype.
     */
    private String turnurl;
    /**
     * May be null or empty, so check before reading the first image.
     */
    private List<String> imgs;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMtype() {
        return mtype;
    }

    public int getCtype() {
        return ctype;
    }

    public String getTurnurl() {
        return turnurl;
    }

    public List<String> getImgs() {
        return imgs;
    }
}
