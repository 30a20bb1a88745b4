/*
 * Pairs a NewsMoreListBean entry with a fixed view type so a multi-type list adapter can choose
 * the row layout through getItemType.
 */
package com.smart.jinzhong.newproject.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.smart.jinzhong.newproject.bean.NewsMoreListBean;

public class MoreNewsMultipleItem implements MultiItemEntity{

    /**
     * Type codes; the constructor stores any int it is given without checking it against these.
     */
    public static final int FIRST_TYPE = 1;

    public static final int SECOND_TYPE = 2;

    public static final int NORMAL_TYPE = 3;

    private int itemType;

    private NewsMoreListBean.ListBean data;

    public MoreNewsMultipleItem(int itemType, NewsMoreListBean.ListBean data) {
        this.itemType = itemType;
        this.data = data;
    }

    public NewsMoreListBean.ListBean getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
