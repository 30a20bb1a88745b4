/*
 * Holder type for the nested title list, adding nothing to the library's view holder.
 */
package com.smart.jinzhong.adapter.serviceadapters;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class ServiceItemHolder extends BaseViewHolder {
    public ServiceItemHolder(View itemView) {
        super(itemView);
    }
}
