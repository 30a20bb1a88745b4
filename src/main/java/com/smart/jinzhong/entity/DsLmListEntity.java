package com.smart.jinzhong.entity;

import java.util.List;

/**
 * One page of a TV column's programmes (news/getlminfolist or news/getlminfomore_1); each opens
 * in the video detail by its id.
 */
public class DsLmListEntity {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        /**
         * The id passed to the video detail.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
