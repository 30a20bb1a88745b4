package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * Banner of a column's more-news page (xwimg.php).
 */
public class MoreNewsBannerBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
    /**
     * Stays null when the answer has no list field.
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
        private String picurl;
        private List<String> pic;
        private String vodid;
        /**
         * Web address, or for a special topic entry the topic id; read it according to connect.
         */
        private String jumpurl;
        /**
         * 0 article, 1 web page, 2 shareable web page, 3 special topic, 4 web page of a live event.
         */
        private int connect;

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
         * An int, so an absent value reads as 0 and the entry opens as an article.
         */
        public int getConnect() {
            return connect;
        }
    }
}
