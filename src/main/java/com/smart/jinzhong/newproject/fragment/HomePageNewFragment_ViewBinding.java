/*
 * Connects HomePageNewFragment's hotspot RecyclerView and swipe layout fields to the views with
 * matching ids in the given source view, and nulls both on unbind.
 */
package com.smart.jinzhong.newproject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class HomePageNewFragment_ViewBinding implements Unbinder {
  private HomePageNewFragment target;

  @UiThread
  public HomePageNewFragment_ViewBinding(HomePageNewFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type.
    target.rvHomepageNewHotspot = Utils.findRequiredViewAsType(source, R.id.rv_homepage_new_hotspot, "field 'rvHomepageNewHotspot'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageNewFragment target = this.target;
    // After the first unbind target is null, so any further call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomepageNewHotspot = null;
    target.swipeLayout = null;
  }
}
