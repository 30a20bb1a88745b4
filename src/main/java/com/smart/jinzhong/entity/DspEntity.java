/*
 * Parses a JSON object holding an "items" array into a DspEntity, turning each array element into
 * an ItemsBean. Gson fills the fields by reflection, matching each JSON key to the Java field
 * name, so it never calls the setters. Renaming a field therefore quietly stops it being filled. A
 * key missing from the JSON leaves an int at 0 and a reference at null, and keys with no matching
 * field are ignored.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

import java.util.List;

public class DspEntity {

    /**
     * Null when the payload has no "items" key, so check it before iterating; an empty JSON array
     * gives an empty list instead.
     */
    private List<ItemsBean> items;

    /**
     * Builds a new Gson on every call. Malformed JSON, or a value that cannot fit its field's
     * type, makes Gson throw JsonSyntaxException instead of returning a partly filled object.
     */
    public static DspEntity objectFromData(String str) {

        return new Gson().fromJson(str, DspEntity.class);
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
         * Typed as Object, so Gson keeps whatever shape arrives: a string stays a String, a number
         * becomes a Double, a nested object becomes a map and JSON null leaves the field null.
         * Check the runtime type before casting.
         */
        private Object subtitle;
        private String des;
        /**
         * Each int field needs an integral JSON value: something like 1.5 fails the whole parse. A
         * missing key or JSON null leaves 0, which looks the same as a real 0.
         */
        private int mtype;
        private String mediaurl;
        private int ctype;
        private int time;
        private String turnurl;
        private String copyfrom;
        private String tags;
        /**
         * Object here, unlike the String author in LBMoreEntity.ItemsBean, so the same
         * runtime-type rule as subtitle applies.
         */
        private Object author;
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
         * publishname and publishlogo are Object as well and follow the same typing rule as
         * subtitle.
         */
        private Object publishname;
        private Object publishlogo;
        /**
         * Null when the key is absent; each element must be a JSON string or a value Gson can turn
         * into one.
         */
        private List<String> imgs;

        /**
         * Parses a single element on its own, with no surrounding "items" wrapper, and fails the
         * same way as the outer objectFromData.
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

        public Object getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(Object subtitle) {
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

        public Object getAuthor() {
            return author;
        }

        public void setAuthor(Object author) {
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
         * Stores the caller's list reference as it is, so later changes to that list show through
         * getImgs.
         */
        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
