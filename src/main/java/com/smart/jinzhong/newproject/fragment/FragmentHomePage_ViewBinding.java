/*
 * Connects FragmentHomePage's three bound view fields to the views with matching ids inside the
 * given source view, and clears them again on unbind.
 */
package com.smart.jinzhong.newproject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;

public class FragmentHomePage_ViewBinding implements Unbinder {
  private FragmentHomePage target;

  @UiThread
  public FragmentHomePage_ViewBinding(FragmentHomePage target, View source) {
    this.target = target;

    // findRequiredViewAsType looks each id up in source and throws an exception naming the field
    // when that view is missing or has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHomePage target = this.target;
    // target is nulled on the first unbind, so a second call finds it null and throws; each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
