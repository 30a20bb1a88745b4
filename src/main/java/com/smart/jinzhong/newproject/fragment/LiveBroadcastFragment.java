/*
 * Supplies fragment_live_broadcast as the fragment's layout and leaves its view-creation and
 * loading hooks empty.
 */
package com.smart.jinzhong.newproject.fragment;

import android.os.Bundle;

import com.smart.core.base.RxLazyFragment;
import com.smart.jinzhong.R;

public class LiveBroadcastFragment extends RxLazyFragment {

    public LiveBroadcastFragment() {
    }

    /**
     * The factory calls setMulti(false) before returning the fragment; the public no-argument
     * constructor does not.
     */
    public static LiveBroadcastFragment newInstance() {
        LiveBroadcastFragment indexFragment = new LiveBroadcastFragment();
        indexFragment.setMulti(false);
        return indexFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_live_broadcast;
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
