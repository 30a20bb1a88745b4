/*
 * Empty BaseViewHolder subclass; it only hands the row view to the base constructor.
 */
package com.smart.jinzhong.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class HomeItemNewsViewHolder extends BaseViewHolder {

    public HomeItemNewsViewHolder(View view) {
        super(view);
    }

}
