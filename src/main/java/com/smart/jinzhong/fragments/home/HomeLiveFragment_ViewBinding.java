/*
 * Keeps the fragment it bound so that unbind can clear its live list view once; a second unbind is
 * refused.
 */
package com.smart.jinzhong.fragments.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

/**
 * ButterKnife binding for HomeLiveFragment. It fills the live list from source and nulls it on
 * unbind.
 */
public class HomeLiveFragment_ViewBinding<T extends HomeLiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeLiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source has no rl_live_list view or that view is not a
    // RecyclerView, so a wrong layout fails here.
    target.rlLiveList = Utils.findRequiredViewAsType(source, R.id.rl_live_list, "field 'rlLiveList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLiveList = null;
  }
}
