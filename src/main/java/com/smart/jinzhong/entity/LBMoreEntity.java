/*
 * Parses a JSON object holding an "items" array into an LBMoreEntity, turning each element into an
 * ItemsBean. The layout matches DspEntity, except that subtitle and author are typed as String
 * here. Gson fills fields by reflection using the field names and bypasses the setters. Missing
 * keys leave ints at 0 and references at null.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

import java.util.List;

public class LBMoreEntity {

    /**
     * Null when the payload lacks "items"; an empty JSON array gives an empty list instead.
     */
    private List<ItemsBean> items;

    /**
     * Builds a new Gson per call and throws JsonSyntaxException on malformed JSON or a value of
     * the wrong type, so no partial result is returned.
     */
    public static LBMoreEntity objectFromData(String str) {

        return new Gson().fromJson(str, LBMoreEntity.class);
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        private int id;
        private String title;
        /**
         * Typed as String, unlike the Object subtitle in DspEntity: a JSON number or boolean is
         * converted to its text, but a nested object or array makes the whole parse fail.
         */
        private String subtitle;
        private String des;
        private String mediaurl;
        /**
         * Field order does not matter to Gson, which matches by name, so mediaurl sitting before
         * mtype has no effect on parsing.
         */
        private int mtype;
        private int ctype;
        /**
         * Integral JSON values only; a fractional number fails the parse, and a missing key or
         * JSON null reads as 0.
         */
        private int time;
        private String turnurl;
        private String copyfrom;
        private String tags;
        /**
         * A String, so the same rule applies as for subtitle: scalars are turned into text and
         * objects or arrays fail the parse.
         */
        private String author;
        private int hits;
        private int comment;
        private int diggs;
        private int fav;
        private int share;
        private int tj;
        private int hot;
        private int head;
        private int style;
        private int publishid;
        /**
         * Still Object, so a string arrives as String, a number as Double and an object as a map;
         * check the type before casting.
         */
        private Object publishname;
        private Object publishlogo;
        /**
         * Null when the key is absent; elements must be JSON strings or scalars Gson can turn into
         * strings.
         */
        private List<String> imgs;

        /**
         * Parses one item object by itself, without the "items" wrapper, with the same failure
         * behaviour as the outer method.
         */
        public static ItemsBean objectFromData(String str) {

            return new Gson().fromJson(str, ItemsBean.class);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getMtype() {
            return mtype;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getCtype() {
            return ctype;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getTurnurl() {
            return turnurl;
        }

        public void setTurnurl(String turnurl) {
            this.turnurl = turnurl;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getDiggs() {
            return diggs;
        }

        public void setDiggs(int diggs) {
            this.diggs = diggs;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public int getShare() {
            return share;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public int getTj() {
            return tj;
        }

        public void setTj(int tj) {
            this.tj = tj;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getHead() {
            return head;
        }

        public void setHead(int head) {
            this.head = head;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getPublishid() {
            return publishid;
        }

        public void setPublishid(int publishid) {
            this.publishid = publishid;
        }

        public Object getPublishname() {
            return publishname;
        }

        public void setPublishname(Object publishname) {
            this.publishname = publishname;
        }

        public Object getPublishlogo() {
            return publishlogo;
        }

        public void setPublishlogo(Object publishlogo) {
            this.publishlogo = publishlogo;
        }

        public List<String> getImgs() {
            return imgs;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through getImgs.
         */
        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
