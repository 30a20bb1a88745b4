/*
 * Binds the fragment's annotated view fields to views from the inflated layout and clears them
 * again. The constructor looks up each id in the source view and requires it to exist with the
 * stated type. unbind nulls every field and may be called only once.
 */
package com.smart.jinzhong.newproject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

import general.smart.uicompotent.banner.BannerView;

public class RadioTvFragment_ViewBinding implements Unbinder {
    private RadioTvFragment target;

    @UiThread
    public RadioTvFragment_ViewBinding(RadioTvFragment target, View source) {
        this.target = target;

        target.bannerWatchTv = Utils.findRequiredViewAsType(source, R.id.banner_watch_tv, "field 'bannerWatchTv'", BannerView.class);
        target.ivComprehensiveChannel = Utils.findRequiredViewAsType(source, R.id.iv_comprehensive_channel, "field 'ivComprehensiveChannel'", ImageView.class);
        target.ivPublicChannel = Utils.findRequiredViewAsType(source, R.id.iv_public_channel, "field 'ivPublicChannel'", ImageView.class);
        target.rvHotVideo = Utils.findRequiredViewAsType(source, R.id.rv_hot_video, "field 'rvHotVideo'", RecyclerView.class);
        target.ivComprehensiveRadio = Utils.findRequiredViewAsType(source, R.id.iv_comprehensive_radio, "field 'ivComprehensiveRadio'", ImageView.class);
        target.ivTrafficRadio = Utils.findRequiredViewAsType(source, R.id.iv_traffic_radio, "field 'ivTrafficRadio'", ImageView.class);
        target.viewPagerTvColumn = Utils.findRequiredViewAsType(source, R.id.view_pager_tv_column, "field 'viewPagerTvColumn'", ViewPager.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        RadioTvFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bannerWatchTv = null;
        target.ivComprehensiveChannel = null;
        target.ivPublicChannel = null;
        target.rvHotVideo = null;
        target.ivComprehensiveRadio = null;
        target.ivTrafficRadio = null;
        target.viewPagerTvColumn = null;
    }
}
