/*
 * Binds the recycler, progress spinner, refresh layout and upload image of a ListTalkaboutFragment
 * from an inflated view tree into its fields, and nulls them again on unbind. Each lookup is by id
 * and expected type through the Butter Knife helper; the quoted field name is only used to
 * describe a view that is missing or of the wrong type.
 */
package com.smart.jinzhong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;

public class ListTalkaboutFragment_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null here means the bindings were already cleared.
   */
  private ListTalkaboutFragment target;

  @UiThread
  public ListTalkaboutFragment_ViewBinding(ListTalkaboutFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.baoliao_upload = Utils.findRequiredViewAsType(source, R.id.baoliao_upload, "field 'baoliao_upload'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListTalkaboutFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.baoliao_upload = null;
  }
}
