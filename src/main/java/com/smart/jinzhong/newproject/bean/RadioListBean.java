package com.smart.jinzhong.newproject.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Live channels: the radio stations of radiolist.php or the TV channels of livelist.php.
 * Serializable, as the play screen gets the whole list in its intent.
 */
public class RadioListBean implements Serializable {
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Must stay Serializable with the outer class, and so must the type of every new field, or
     * putting the list into an intent fails.
     */
    public static class ListBean implements Serializable {
        /**
         * A number, unlike the string ids of the article answers.
         */
        private int id;
        private String title;
        /**
         * What is on now.
         */
        private String description;
        private String picurl;
        /**
         * The live audio or video stream.
         */
        private String liveurl;
        /**
         * Video stream of the radio studio; empty when there is none.
         */
        private String radiolive;
        /**
         * Number of comments, as text.
         */
        private String comments;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getLiveurl() {
            return liveurl;
        }

        /**
         * Check for empty, not only null, before offering the studio video.
         */
        public String getRadiolive() {
            return radiolive;
        }

        public String getComments() {
            return comments;
        }
    }
}
