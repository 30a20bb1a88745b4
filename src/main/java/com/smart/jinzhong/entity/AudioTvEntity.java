package com.smart.jinzhong.entity;

import java.util.List;

/**
 * TV sub-columns from news/getsublmlist with lmid 15, shown as tiles; the tile named "空中课堂"
 * opens the sky classroom instead of a column list.
 */
public class AudioTvEntity {

    private List<LmlistBean> lmlist;

    public List<LmlistBean> getLmlist() {
        return lmlist;
    }

    /**
     * Its values come only from the parsed answer; there are no setters.
     */
    public static class LmlistBean {

        private int id;
        /**
         * The sky classroom tile is found by this name, not by its id.
         */
        private String name;
        /**
         * Tile image URL, also passed on as the header image of the column list.
         */
        private String img;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
