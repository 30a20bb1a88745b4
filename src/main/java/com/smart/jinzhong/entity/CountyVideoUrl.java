package com.smart.jinzhong.entity;

/**
 * The media part of a news detail (news/getnewsdetail): the video URL and its cover image.
 */
public class CountyVideoUrl {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The URL handed to the player; img is shown as its cover.
         */
        private String mediaurl;
        private String img;

        public String getMediaurl() {
            return mediaurl;
        }

        public String getImg() {
            return img;
        }
    }
}
