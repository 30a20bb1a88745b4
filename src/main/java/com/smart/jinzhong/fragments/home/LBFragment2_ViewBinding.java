/*
 * ButterKnife binding for LBFragment2: the constructor looks up lb_xr and lb_recycler in the
 * inflated view and writes them into the fragment's fields. unbind nulls both fields and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.smart.jinzhong.fragments.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.smart.jinzhong.R;

public class LBFragment2_ViewBinding<T extends LBFragment2> implements Unbinder {
  protected T target;

  public LBFragment2_ViewBinding(T target, View source) {
    this.target = target;

    target.lbXr = Utils.findRequiredViewAsType(source, R.id.lb_xr, "field 'lbXr'", XRefreshView.class);
    target.lbRecycler = Utils.findRequiredViewAsType(source, R.id.lb_recycler, "field 'lbRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lbXr = null;
    target.lbRecycler = null;

    this.target = null;
  }
}
