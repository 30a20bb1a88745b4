/*
 * Carries search results: a status flag and entries with a title, description, pictures, video id,
 * jump address, open kind, time and hit count. The connect value decides how a tapped result
 * opens. Unlike the column list entries there is no picurl field, so a result's picture can come
 * only from pic.
 */
package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * Search results of search_atc.php: articles whose title holds the keyword, newest first.
 */
public class SeachListBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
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
        private String description;
        private List<String> pic;
        private String vodid;
        /**
         * For web page results this is the address to open; for a topic result it is read
         * alongside connect.
         */
        private String jumpurl;
        /**
         * 0 article, 1 web page, 2 shareable web page, 3 special topic, 99 the suggestions page.
         */
        private int connect;
        /**
         * Publication time and hit count stay as text, so any arithmetic or date formatting needs
         * a parse first.
         */
        private String posttime;
        private String hits;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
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

        public int getConnect() {
            return connect;
        }

        public String getPosttime() {
            return posttime;
        }

        public String getHits() {
            return hits;
        }
    }
}
