/*
 * Maps LiveDetails items to one of three row layouts, live_item_1 to live_item_3, by the type each
 * item reports (1, 2 or 3); convert binds no data, so rows show only what those layouts hold.
 */
package com.smart.jinzhong.adapter.liveadapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.smart.jinzhong.R;
import com.smart.jinzhong.adapter.holder.LiveViewHolder;
import com.smart.jinzhong.entity.LiveDetails;

import java.util.List;

public class LiveAdapter extends BaseMultiItemQuickAdapter<LiveDetails, LiveViewHolder> {

    public LiveAdapter(List<LiveDetails> data) {
        super(data);
        addItemType(1, R.layout.live_item_1);
        addItemType(2, R.layout.live_item_2);
        addItemType(3, R.layout.live_item_3);


    }
    @Override
    protected void convert(LiveViewHolder helper, LiveDetails item) {
    }


}
