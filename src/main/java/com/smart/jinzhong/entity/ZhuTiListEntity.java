package com.smart.jinzhong.entity;

import java.util.List;

/**
 * First page of a topic category (Special/getallspecialinfolist).
 */
public class ZhuTiListEntity {

    /**
     * Same ItemsBean type as the later pages, so one adapter serves every page.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }
}
