/*
 * Binds the activity's XRefreshView and RecyclerView fields to the views with the matching ids.
 * findRequiredViewAsType throws if either view is absent. Unbinding clears both fields.
 */
package com.smart.jinzhong.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class LianBoMoreActivity_ViewBinding<T extends LianBoMoreActivity> extends BaseActivity_ViewBinding<T> {
  public LianBoMoreActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.lbXr = Utils.findRequiredViewAsType(source, R.id.lb_xr, "field 'lbXr'", XRefreshView.class);
    target.lbRecycler = Utils.findRequiredViewAsType(source, R.id.lb_recycler, "field 'lbRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Captures target before super.unbind so the fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.lbXr = null;
    target.lbRecycler = null;
  }
}
