package com.smart.jinzhong.entity;

/**
 * The playback part of a news detail (news/getnewsdetail) for the news broadcast player.
 */
public class LianBoEntity {

    private int status;
    /**
     * Null when status is not 1, so check status first.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        /**
         * Null when the item has no media.
         */
        private String mediaurl;
        /**
         * Cover image shown before playback starts.
         */
        private String img;

        public int getId() {
            return id;
        }

        /**
         * Check for null before handing this to the player.
         */
        public String getMediaurl() {
            return mediaurl;
        }

        public String getImg() {
            return img;
        }
    }
}
