package com.smart.jinzhong.entity;

import java.util.List;

/**
 * Live events (column 63) from news/getlminfolist.
 */
public class LiveEntity {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * ctype 1 opens the video (mtype 1) or article (mtype 0); ctype 8 to 10 a web page at turnurl;
     * other ctypes the video detail.
     */
    public static class ItemsBean {

        private int id;
        private String title;
        private int time;
        /**
         * Read only when ctype is 1, where it picks video (1) or article (0).
         */
        private int mtype;
        private int ctype;
        /**
         * A web address only for ctype 8 to 10. Other ctypes do not read it.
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
