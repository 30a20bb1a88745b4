package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * The home page banner (index_top.php).
 */
public class HomePageTopBannerBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
    /**
     * Stays null when the answer has no list field, so check for null as well as empty.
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
        private String vodid;
        private String jumpurl;
        /**
         * What a tap opens: "0" or empty the article, "1" a web page, "2" a shareable web page, "3"
         * the special topic jumpurl names, "99" the suggestions page.
         */
        private String my_types;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getVodid() {
            return vodid;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        /**
         * Compare as text: an empty value means the same as "0", so test for empty before parsing
         * a number.
         */
        public String getMy_types() {
            return my_types;
        }
    }
}
