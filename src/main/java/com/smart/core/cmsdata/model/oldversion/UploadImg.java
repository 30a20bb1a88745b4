package com.smart.core.cmsdata.model.oldversion;

/**
 * Answer of a single picture upload (ApiUps/userface, ApiUps/articlecomment).
 */
public class UploadImg extends BaseInfo {
    private ImgInfo data;

    public ImgInfo getData() {
        return data;
    }

    public static class ImgInfo {
        /**
         * Stored name of the picture.
         */
        private String img;
        /**
         * Address the picture is shown from.
         */
        private String imgshow;

        /**
         * The name as stored by the portal; getImgshow gives the address to display it from.
         */
        public String getImg() {
            return img;
        }

        public String getImgshow() {
            return imgshow;
        }
    }
}
