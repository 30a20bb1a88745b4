/*
 * Renders a list of Boolean flags as rows holding a single image. True shows ic_dian and false
 * shows ic_dian_hui, so a list like [false, true, false] marks only the second row.
 */
package com.smart.jinzhong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.jinzhong.R;

import java.util.List;

public class PeelingAdapterr extends BaseQuickAdapter<Boolean,BaseViewHolder> {
    public PeelingAdapterr(List<Boolean> data) {
        super(R.layout.zhishiqi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,Boolean item) {

        if (item) {
            helper.setImageResource(R.id.peeling_zsq, R.drawable.ic_dian);
        } else {
            helper.setImageResource(R.id.peeling_zsq, R.drawable.ic_dian_hui);
        }
    }



}
