package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * Articles of a column (xwlist.php, xwimg.php for its banner), or the one article vodhow.php
 * details.
 */
public class NewsListBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
    /**
     * For vodhow.php this holds the single detailed article.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        /**
         * The main picture.
         */
        private String picurl;
        /**
         * All pictures.
         */
        private List<String> pic;
        /**
         * Video address; empty for a text article.
         */
        private String vodid;
        /**
         * Web address, or for a topic entry the topic id.
         */
        private String jumpurl;
        /**
         * 0 article, 1 web page, 2 shareable web page, 3 special topic, 4 web page of a live event.
         */
        private int connect;
        /**
         * Publication time, seconds since 1970.
         */
        private String posttime;
        private String hits;
        private String author;
        /**
         * "1" or "2" for an article with a vote, shown by the showplayatc page; "0" otherwise.
         */
        private String ifvote;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getVodid() {
            return vodid;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        /**
         * An absent connect reads as 0, so such an entry opens as an article.
         */
        public int getConnect() {
            return connect;
        }

        /**
         * Text, e.g. "1500000000" seconds; multiply by 1000 for the milliseconds java.util.Date
         * expects.
         */
        public String getPosttime() {
            return posttime;
        }

        /**
         * A count sent as text; parse it before any arithmetic.
         */
        public String getHits() {
            return hits;
        }

        public String getAuthor() {
            return author;
        }

        /**
         * Compare as text: both "1" and "2" mean a vote, so a test for "1" alone misses some.
         */
        public String getIfvote() {
            return ifvote;
        }
    }
}
