package com.smart.jinzhong.entity;

import java.util.List;

/**
 * Comments of a news item (news_user/getnewscomment): status 1 with the comments, status 0 with
 * message "无数据" when there are none.
 */
public class NewsPlEntity {

    private int status;
    /**
     * "无数据" with status 0 means no comments rather than a failure.
     */
    private String message;
    /**
     * Null when status is 0, so check status before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String username;
        /**
         * Avatar URL; null when the author has none.
         */
        private String userface;
        private String content;
        /**
         * Seconds.
         */
        private int time;
        private int diggs;
        /**
         * 1 when the user whose sid came with the request has liked the comment, else 0.
         */
        private int isdigg;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getUserface() {
            return userface;
        }

        public String getContent() {
            return content;
        }

        public int getTime() {
            return time;
        }

        public int getDiggs() {
            return diggs;
        }

        /**
         * Change together with setIsdigg so count and flag agree, e.g. 4 likes with isdigg 0
         * become 5 with isdigg 1.
         */
        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getIsdigg() {
            return isdigg;
        }

        public void setIsdigg(int isdigg) {
            this.isdigg = isdigg;
        }
    }
}
