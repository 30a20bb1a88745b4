package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * Detail of a video article (vodhow.php): a list holding that one article.
 */
public class PlayVideoBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
    /**
     * Holds the one article; check for null and empty before reading index 0.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The video to play; empty for an article without one.
         */
        private String vodurl;

        public String getVodurl() {
            return vodurl;
        }
    }
}
