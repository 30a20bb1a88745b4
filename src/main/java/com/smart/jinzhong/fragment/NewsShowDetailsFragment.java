/*
 * Fills in the base fragment's hooks with no behaviour at all, returning 0 as its layout resource
 * id.
 */
package com.smart.jinzhong.fragment;

import android.os.Bundle;

import com.smart.core.base.RxLazyFragment;

public class NewsShowDetailsFragment extends RxLazyFragment{
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void finishCreateView(Bundle bundle) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void finishLoadData() {

    }

    @Override
    protected void finishLoadMoreData() {

    }
}
