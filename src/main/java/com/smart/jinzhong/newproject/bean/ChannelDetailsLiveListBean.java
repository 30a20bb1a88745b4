package com.smart.jinzhong.newproject.bean;

import java.util.List;

/**
 * A TV channel's programme of one day (get_playbill.php).
 */
public class ChannelDetailsLiveListBean {
    /**
     * 1 when the request succeeded, 0 otherwise.
     */
    private int status;
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Programme title.
         */
        private String name;
        /**
         * Start time, HH:mm.
         */
        private String apptime;
        /**
         * "2" over (mp4 is its recording), "1" on air (mp4 is the live stream), "0" still to come.
         */
        private String enabled;
        /**
         * Stream to play for this entry; empty for one still to come.
         */
        private String mp4;
        /**
         * Set by the list screen from enabled: 0 over, 1 on air, 2 to come.
         */
        private int state;
        /**
         * Set by the list screen for the entry being played.
         */
        private boolean isPlaying;

        public String getName() {
            return name;
        }

        /**
         * Text as sent, for example "08:30". It is not parsed here.
         */
        public String getApptime() {
            return apptime;
        }

        public String getEnabled() {
            return enabled;
        }

        public String getMp4() {
            return mp4;
        }

        public int getState() {
            return state;
        }

        /**
         * Not sent by the server. The scale runs opposite to enabled: "2" (over) gives 0, and "0"
         * (to come) gives 2.
         */
        public void setState(int state) {
            this.state = state;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        /**
         * Not sent by the server. Kept on the entry so the list can mark the one being played.
         */
        public void setPlaying(boolean isPlaying) {
            this.isPlaying = isPlaying;
        }
    }
}
