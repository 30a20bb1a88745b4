/*
 * Returns 0 as its layout resource id and implements every view and loading hook as an empty
 * method.
 */
package com.smart.jinzhong.newproject.fragment;

import android.os.Bundle;

import com.smart.core.base.RxLazyFragment;

public class MyNewFragment extends RxLazyFragment {

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void finishCreateView(Bundle state) {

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
