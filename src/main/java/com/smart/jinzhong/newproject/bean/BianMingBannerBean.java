package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * Banner of the convenience services page: xwimg.php for column 120.
 */
public class BianMingBannerBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
    /**
     * The banner pages in display order.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One banner page. The banner shows picurl, while pic lists all pictures of the article.
     */
    public static class ListBean {
        /**
         * Article id, kept as text.
         */
        private String id;
        private String title;
        /**
         * The banner picture.
         */
        private String picurl;
        /**
         * All pictures of the article.
         */
        private List<String> pic;
        /**
         * Video address; empty for a text article.
         */
        private String vodid;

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
    }
}
