/*
 * Binds each ServiceTitle of a nested row to one coloured tile, taking its text colour, text and
 * background colour from the item, and makes the whole tile a child click target for the owner's
 * listener.
 */
package com.smart.jinzhong.adapter.serviceadapters;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.smart.jinzhong.R;
import com.smart.jinzhong.entity.ServiceTitle;
import com.smart.jinzhong.utils.LogUtils;

import java.util.List;

public class ServiceItemAdapter extends BaseMultiItemQuickAdapter<ServiceTitle, ServiceItemHolder> {

    public ServiceItemAdapter(List<ServiceTitle> data) {
        super(data);
        addItemType(1, R.layout.item_5_1);
    }

    @Override
    protected void convert(final ServiceItemHolder helper, final ServiceTitle item) {
        switch (helper.getItemViewType()) {
            case 1:
                LogUtils.i("**********"+item.getText_color());
                TextView textView = helper.getView(R.id.tv_item5_1_text);
                // Both colour strings must be in a form Color.parseColor accepts, such as
                // "#FF0000", or binding throws and the row cannot be drawn.
                textView.setTextColor(Color.parseColor(item.getText_color()));
                helper.setText(R.id.tv_item5_1_text, item.getText());
                RelativeLayout relativeLayout = helper.getView(R.id.rl_item_5_1);
                relativeLayout.setBackgroundColor(Color.parseColor(item.getColor()));
                helper.addOnClickListener(R.id.rl_item_5_1);
                break;
        }
    }

}
