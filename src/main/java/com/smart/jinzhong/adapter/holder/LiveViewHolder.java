/*
 * Subclasses BaseViewHolder with no additions, only passing the row view to the base constructor.
 */
package com.smart.jinzhong.adapter.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class LiveViewHolder extends BaseViewHolder {

    public LiveViewHolder(View view) {
        super(view);
    }
}
