/*
 * Binds views of LivingRoomFragment's layout to its fields and clears them again. The constructor
 * looks up each id in source and assigns the view to target's field, cast to that field's type.
 * unbind sets the same twelve fields to null and drops the target, so a binding can be unbound
 * only once.
 */
package com.smart.jinzhong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.jinzhong.R;

import general.smart.uicompotent.player.NativePlayerView;

/**
 * Binds the player, comment buttons, program tabs and the channel, column and hot-video lists of
 * LivingRoomFragment; an id missing from the layout throws at construction.
 */
public class LivingRoomFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private LivingRoomFragment target;

  @UiThread
  public LivingRoomFragment_ViewBinding(LivingRoomFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also throws IllegalStateException when the view is of another type;
    // the quoted field name appears in the message.
    target.comment_btn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'comment_btn'", ImageView.class);
    target.live_send_comment_btn = Utils.findRequiredViewAsType(source, R.id.live_send_comment_btn, "field 'live_send_comment_btn'", ImageView.class);
    // Kept as a plain View, so no type is checked.
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.live_player, "field 'mPlayerView'", NativePlayerView.class);
    target.liveing_replay = Utils.findRequiredViewAsType(source, R.id.liveing_replay, "field 'liveing_replay'", ImageView.class);
    target.vod_title = Utils.findRequiredViewAsType(source, R.id.vod_title, "field 'vod_title'", TextView.class);
    target.recyclerviewTvColumn = Utils.findRequiredViewAsType(source, R.id.recyclerview_tv_column, "field 'recyclerviewTvColumn'", RecyclerView.class);
    target.rvHotVideo = Utils.findRequiredViewAsType(source, R.id.rv_hot_video, "field 'rvHotVideo'", RecyclerView.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    // Bound as NoScrollViewPager, so the layout must use that class at view_pager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.rvTvList = Utils.findRequiredViewAsType(source, R.id.rv_tv_list, "field 'rvTvList'", RecyclerView.class);
    target.viewPagerTvColumn = Utils.findRequiredViewAsType(source, R.id.view_pager_tv_column, "field 'viewPagerTvColumn'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingRoomFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.comment_btn = null;
    target.live_send_comment_btn = null;
    target.contentLayout = null;
    target.mPlayerView = null;
    target.liveing_replay = null;
    target.vod_title = null;
    target.recyclerviewTvColumn = null;
    target.rvHotVideo = null;
    target.mSlidingTab = null;
    target.mViewPager = null;
    target.rvTvList = null;
    target.viewPagerTvColumn = null;
  }
}
