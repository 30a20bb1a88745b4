/*
 * Empty BaseViewHolder subclass that HomeGzhAdapter uses as its row holder type.
 */
package com.smart.jinzhong.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class GzhItemViewHolder extends BaseViewHolder {
    public GzhItemViewHolder(View view) {
        super(view);
    }

}
