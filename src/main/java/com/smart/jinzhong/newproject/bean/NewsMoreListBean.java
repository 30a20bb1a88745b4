package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * A column's entries for its more-news and all-topics pages (xwlist.php).
 */
public class NewsMoreListBean {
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
        /**
         * There is no separate picurl here, unlike NewsListBean; the main picture must come from
         * this list.
         */
        private List<String> pic;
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
         * Text, like hits; parse before comparing or sorting.
         */
        private String posttime;
        private String hits;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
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

        public String getPosttime() {
            return posttime;
        }

        public String getHits() {
            return hits;
        }
    }
}
