/*
 * Defers subclass loading until the fragment is both visible to the user and past
 * onActivityCreated, then calls onLazyLoad once per instance. Either event may come last, so each
 * one tries lazyLoad; a fragment outside a ViewPager keeps the default visible hint of true and
 * loads in onActivityCreated.
 */
package com.smart.jinzhong.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isPrepared;//标识fragment是否已准备好
    private boolean isLazyLoaded;//是否已经加载过

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        isPrepared = true;
        // Runs before super.onActivityCreated, so onLazyLoad can come before initDetail.
        lazyLoad();
        super.onActivityCreated(savedInstanceState);
    }

    //如果是与ViewPager一起使用，调用的是setUserVisibleHint
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();

    }

    private void lazyLoad() {
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
        }
    }

    protected abstract void onLazyLoad();


   
}
