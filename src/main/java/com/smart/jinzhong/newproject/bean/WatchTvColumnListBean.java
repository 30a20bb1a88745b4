package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * Sub-columns of a column (xwlm.php), here the TV columns.
 */
public class WatchTvColumnListBean {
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
        private String name;
        /**
         * Logo address; NewsColumnBean reads the same xwlm.php answer without it.
         */
        private String logo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
