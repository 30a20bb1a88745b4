/*
 * Holds one row of a multi-type list. The item type given to the constructor, or to setItemType
 * later, is what getItemType reports under the adapter library's MultiItemEntity contract. The
 * other fields carry an int resource, text, a title and a list of ServiceTitle entries for that
 * row.
 */
package com.smart.jinzhong.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ServiceBase implements MultiItemEntity {
    public int itemType;
    private int res;
    private String text;
    private String title_text;
    /**
     * Candidate values for itemType, numbered 1 to 5; neither the constructor nor setItemType
     * checks that the value passed is one of them.
     */
    public static final int TYPE_XML1=1;
    public static final int TYPE_XML2=2;
    public static final int TYPE_XML3=3;
    public static final int TYPE_XML4=4;
    public static final int TYPE_XML5=5;

    public List<ServiceTitle> getServiceTitleList() {
        return serviceTitleList;
    }

    public void setServiceTitleList(List<ServiceTitle> serviceTitleList) {
        this.serviceTitleList = serviceTitleList;
    }

    public List<ServiceTitle> serviceTitleList;
    public int getRes() {
        return res;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ServiceBase(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
