package com.smart.jinzhong.entity;

import java.util.List;

/**
 * One page of a column from news/getlminfolist or news/getlminfomore_1: the banner items (lmid 100
 * answers with banners only) and the list items.
 */
public class NewsEntity {

    /**
     * Null when the key is absent; the recommend page hides its banner then.
     */
    private List<BannerBean> banner;
    /**
     * May be null or empty for lmid 100, which answers with banners only.
     */
    private List<ItemsBean> items;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A banner page. mtype 1 is a video; for mtype 0 the ctype picks the target: 5 a topic whose
     * id is in turnurl, 6 to 9 a web page at turnurl, anything else the article itself.
     */
    public static class BannerBean {

        /**
         * Opens the video or article. For ctype 5 the topic id comes from turnurl instead.
         */
        private int id;
        private String title;
        private int mtype;
        private int ctype;
        /**
         * Read according to ctype: a topic id for 5, a web address for 6 to 9.
         */
        private String turnurl;
        /**
         * The banner shows the first image, so a banner needs at least one.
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

    /**
     * A list row. style picks the row layout (0 small image, 1 up to three images, 2 large image,
     * other values text only); head 1 marks a pinned item; time is in seconds.
     */
    public static class ItemsBean {

        private int id;
        private String title;
        private int mtype;
        private int ctype;
        /**
         * Media to play for a video row, when the row has media.
         */
        private String mediaurl;
        private String turnurl;
        /**
         * Values other than 0, 1 and 2, negatives included, fall to the text-only layout.
         */
        private int style;
        private int head;
        /**
         * Source name; read with length(), so the server always sends a string, "" when unknown.
         */
        private String copyfrom;
        private int time;
        private List<String> imgs;
        /**
         * Stream URLs of a live row: zhLive the general channel, ggLive the public one.
         */
        private String zhLive;
        private String ggLive;
        /**
         * Which of the two streams a live row plays; kept on the item so it survives row
         * recycling. Not part of the answer, so it starts false.
         */
        private boolean state;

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

        public String getMediaurl() {
            return mediaurl;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public int getStyle() {
            return style;
        }

        public int getHead() {
            return head;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public int getTime() {
            return time;
        }

        /**
         * Style 1 shows at most three, so extra entries are not shown. Style 0 and 2 need at least
         * one.
         */
        public List<String> getImgs() {
            return imgs;
        }

        public String getZhLive() {
            return zhLive;
        }

        public String getGgLive() {
            return ggLive;
        }

        /**
         * False for every freshly loaded page, so each live row starts on the same stream.
         */
        public boolean isState() {
            return state;
        }

        /**
         * The item, not the row view, records which stream is chosen, so a rebound row shows the
         * choice again.
         */
        public void setState(boolean state) {
            this.state = state;
        }
    }
}
