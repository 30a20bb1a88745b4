package com.smart.jinzhong.entity;

import java.util.List;

/**
 * One page of a county sub-column (news/getlminfolist or news/getlminfomore_1).
 */
public class CountyEntity {

    private List<ItemsBean> items;

    /**
     * One page only; later pages come from news/getlminfomore_1.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private int id;
        private String title;
        /**
         * Source name, "" when unknown; never null in the server's answers.
         */
        private String copyfrom;
        /**
         * Publishing time in seconds.
         */
        private int time;
        /**
         * This is the read count shown with the item.
         */
        private int hits;
        private List<String> imgs;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public int getTime() {
            return time;
        }

        public int getHits() {
            return hits;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
