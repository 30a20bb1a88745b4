package com.smart.jinzhong.entity;

import java.util.List;

/**
 * Live channel list from live/getlivelist. The entries come in a fixed order: the general TV
 * channel, the public TV channel, then the two radio streams; callers pick them by index.
 */
public class BroadcastEntity {

    /**
     * Null when the answer has no "data" array.
     */
    private List<DataBean> data;

    /**
     * Callers take entries by index, so they need at least as many entries as the index they use.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Stream URL of the channel.
         */
        private String live;

        public String getLive() {
            return live;
        }
    }
}
