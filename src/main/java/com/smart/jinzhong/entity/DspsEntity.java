package com.smart.jinzhong.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Short videos (column 14). DataBean is the page that news/getlminfolist and
 * news/getlminfomore_1 put under "data", read as WrpRspEntity&lt;DspsEntity.DataBean&gt;.
 */
public class DspsEntity {

    /**
     * Serializable too, so a whole page can be handed on in an Intent as well as its items.
     */
    public static class DataBean implements Serializable {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * Serializable because the list is handed to the full-screen player in an Intent.
         */
        public static class ItemsBean implements Serializable {

            private int id;
            private String title;
            /**
             * The URL passed to the player.
             */
            private String mediaurl;
            private List<String> imgs;
            private String copyfrom;
            /**
             * Seconds.
             */
            private int time;
            private int hits;
            private int comment;
            private int share;
            /**
             * The like count shown for the video.
             */
            private int diggs;
            /**
             * 1 when the user whose sid came with the request has liked the video, 0 when not,
             * -1 when the request carried no valid sid (the player then asks per video).
             */
            private int isdiggs;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getMediaurl() {
                return mediaurl;
            }

            public List<String> getImgs() {
                return imgs;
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

            public int getComment() {
                return comment;
            }

            public int getShare() {
                return share;
            }

            public int getDiggs() {
                return diggs;
            }

            /**
             * Only diggs and isdiggs have setters; every other field comes only from the parsed
             * answer. The setters let a like show without the page being reloaded.
             */
            public void setDiggs(int diggs) {
                this.diggs = diggs;
            }

            public int getIsdiggs() {
                return isdiggs;
            }

            public void setIsdiggs(int isdiggs) {
                this.isdiggs = isdiggs;
            }
        }
    }
}
