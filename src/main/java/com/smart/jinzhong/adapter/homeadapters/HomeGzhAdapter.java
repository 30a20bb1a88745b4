/*
 * Multi-type quick adapter for GzhItemInfo. Item type 0 uses the title layout and type 1 the
 * content layout, with the type read from getItemType. convert sets the title text only on type 0
 * rows.
 */
package com.smart.jinzhong.adapter.homeadapters;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.holder.GzhItemViewHolder;
import com.smart.jinzhong.entity.GzhItemInfo;

import java.util.List;

/**
 * 公众号适配器
 */

public class HomeGzhAdapter extends BaseMultiItemQuickAdapter<GzhItemInfo, GzhItemViewHolder> {

    /**
     * Both types are registered in the constructor, before any row is created.
     */
    public HomeGzhAdapter(List<GzhItemInfo> data) {
        super(data);
        //根据不同类型返回不同的view
        addItemType(0, R.layout.item_gzh_title);
        addItemType(1, R.layout.item_gzh_item_context);
    }

    @Override
    protected void convert(GzhItemViewHolder helper, GzhItemInfo item) {

        switch (item.getItemType()) {
            case 0:
                helper.setText(R.id.tv_item_gzh_title, item.getTitle());
                break;
            default:
            case 1:
        }
    }
}
