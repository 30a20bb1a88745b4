/*
 * Binds the views of the column on-demand screen to the fields of a ColumnOnDemandActivity and
 * clears them again. The constructor looks up six views by resource id under a root view, checking
 * each one's type as it goes. unbind() nulls those fields and releases the activity reference, and
 * a second call throws.
 */
package com.smart.jinzhong.newproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class ColumnOnDemandActivity_ViewBinding implements Unbinder {
  private ColumnOnDemandActivity target;

  @UiThread
  public ColumnOnDemandActivity_ViewBinding(ColumnOnDemandActivity target) {
    // Without an explicit root, the search starts at the window's decor view, which covers the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnOnDemandActivity_ViewBinding(ColumnOnDemandActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the layout lacks the id or the view is of another class. The
    // quoted field name is used in that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.ivBigTop = Utils.findRequiredViewAsType(source, R.id.iv_big_top, "field 'ivBigTop'", ImageView.class);
    target.rvColumOndemandList = Utils.findRequiredViewAsType(source, R.id.rv_colum_ondemand_list, "field 'rvColumOndemandList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnOnDemandActivity target = this.target;
    // A cleared binding throws instead of silently unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity keeps no references to the old views. Its own code must not touch
    // these fields again without binding first.
    target.back = null;
    target.title = null;
    target.liveShare = null;
    target.ivBigTop = null;
    target.rvColumOndemandList = null;
    target.swipeLayout = null;
  }
}
