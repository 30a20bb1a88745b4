/*
 * Serves as one row of a multi-type list. Its kind comes from XmlType, and its content sits in
 * whichever of the title, banner list, item list, single item, scenic list or gourmet list the
 * caller fills for that kind. getNativeInfo creates a row and sets its kind in one step, while the
 * bare constructor leaves the kind at 1. Nothing ties a kind to the content it needs, so unfilled
 * lists stay null and the adapter has to read the content that matches each kind.
 */
package com.smart.jinzhong.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NativeInfo implements MultiItemEntity {

    /**
     * Starts at 1, the same as TYPE_1, so a row built without setXmlType is laid out as kind 1.
     */
    private int XmlType = 1;

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Public and also behind accessors; writing the field directly and calling setTitle have the
     * same effect.
     */
    public String title;

    public void setBannerInfoList(List<BannerInfo> bannerInfoList) {
        this.bannerInfoList = bannerInfoList;
    }

    public List<BannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }

    /**
     * Null until setBannerInfoList is called; the setter keeps the caller's list reference, so
     * later changes to that list show here.
     */
    public List<BannerInfo> bannerInfoList;

    public void setItem1InfoList(List<Item1Info> item1InfoList) {
        this.item1InfoList = item1InfoList;
    }

    public List<Item1Info> getItem1InfoList() {
        return item1InfoList;
    }

    public List<Item1Info> item1InfoList;

    public void setItem1Info(Item1Info item1Info) {
        this.item1Info = item1Info;
    }

    public Item1Info getItem1Info() {
        return item1Info;
    }

    public Item1Info item1Info;

    public void setXmlType(int xmlType) {
        XmlType = xmlType;
    }

    /**
     * The parameter shadows the field, but setXmlType writes the instance field, so the returned
     * row reports the requested kind. For example, getNativeInfo(3).getItemType() returns 3.
     */
    public static NativeInfo getNativeInfo(int XmlType) {
        NativeInfo model = new NativeInfo();
        model.setXmlType(XmlType);
        return model;
    }

    /**
     * Returns the current kind; the multi-type adapter uses it to choose the layout registered for
     * that value.
     */
    @Override
    public int getItemType() {
        return XmlType;
    }

    public void setScenicList(List<Scenic> scenicList) {
        this.scenicList = scenicList;
    }

    public List<Scenic> getScenicList() {
        return scenicList;
    }

    public List<Scenic> scenicList;

    public void setGourmetList(List<Gourmet> gourmetList) {
        this.gourmetList = gourmetList;
    }

    public List<Gourmet> getGourmetList() {
        return gourmetList;
    }

    public List<Gourmet> gourmetList;

    public static class BannerInfo {
        public void setRes(int res) {
            this.res = res;
        }

        public int getRes() {
            return res;
        }

        private int res;
    }

    public static class Item1Info {
        public void setRes(int res) {
            this.res = res;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRes() {
            return res;
        }

        public String getName() {
            return name;
        }

        /**
         * Unlike the other nested classes, Item1Info exposes res and name as public fields next to
         * its accessors.
         */
        public int res;
        public String name;
    }

    public static class Scenic {
        public void setScenicname(String scenicname) {
            this.scenicname = scenicname;
        }

        public String getScenicname() {
            return scenicname;
        }

        private String scenicname;

        public void setRes(int res) {
            this.res = res;
        }

        public int getRes() {
            return res;
        }

        private int res;
    }

    public static class Gourmet {
        public void setRes(int res) {
            this.res = res;
        }

        public int getRes() {
            return res;
        }

        private int res;
    }
}
