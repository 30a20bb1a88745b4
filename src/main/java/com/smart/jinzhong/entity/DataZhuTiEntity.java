package com.smart.jinzhong.entity;

import java.util.List;

/**
 * A topic from special/getspeciallist_atc with its latest items.
 */
public class DataZhuTiEntity {

    private int id;
    private String title;
    /**
     * Seconds.
     */
    private int time;
    private String img;
    /**
     * The topic's latest items, each opened according to its mtype and ctype.
     */
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTime() {
        return time;
    }

    public String getImg() {
        return img;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * mtype 1 is a video; for mtype 0 the ctype picks the target: 5 a topic whose id is in
     * turnurl, 6 to 9 a web page at turnurl, anything else the article.
     */
    public static class ItemsBean {

        private int id;
        private String title;
        /**
         * Seconds, like the topic's own time.
         */
        private int time;
        /**
         * An mtype of 1 means a video whatever the ctype is.
         */
        private int mtype;
        private int ctype;
        /**
         * This holds a topic id for ctype 5 and a URL for ctype 6 to 9, so it must be read
         * according to ctype.
         */
        private String turnurl;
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
}
