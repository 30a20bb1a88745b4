package com.smart.jinzhong.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the official-accounts list: item type 0 is a title row, 1 a content row.
 */
public class GzhItemInfo implements MultiItemEntity {

    /**
     * Defaults to 0, a title row, until setItemType is called.
     */
    private int itemType;
    private String title;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The multi-type adapter picks the row layout from this value.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
