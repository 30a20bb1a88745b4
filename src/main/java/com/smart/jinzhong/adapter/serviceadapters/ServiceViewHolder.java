/*
 * Holder type for the outer service list, adding nothing to the library's view holder.
 */
package com.smart.jinzhong.adapter.serviceadapters;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class ServiceViewHolder extends BaseViewHolder {
    public ServiceViewHolder(View itemView) {
        super(itemView);
    }
}
