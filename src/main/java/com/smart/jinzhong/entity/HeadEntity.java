package com.smart.jinzhong.entity;

/**
 * Answer of the avatar upload (ApiUps/userface on the upload host): imgshow is the stored image's
 * path relative to that host.
 */
public class HeadEntity {

    private DataBean data;

    /**
     * Null when the answer carries no data object.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A relative path: prefix the upload host before loading it as an image.
         */
        private String imgshow;

        public String getImgshow() {
            return imgshow;
        }
    }
}
