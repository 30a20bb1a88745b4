package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * Sub-columns of a column (xwlm.php), in display order.
 */
public class NewsColumnBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
    /**
     * Stays null when absent; NewsFragment then shows the column itself as its single tab.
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

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
