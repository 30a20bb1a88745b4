/*
 * Fills the fragment's rlServiceView from the rl_service_view view in the constructor and sets it
 * back to null on unbind; a second unbind throws.
 */
package com.smart.jinzhong.fragments.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class ServiceFragment_ViewBinding<T extends ServiceFragment> implements Unbinder {
  protected T target;

  public ServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at binding when the view is absent or is not a RecyclerView, so a wrong layout fails
    // here.
    target.rlServiceView = Utils.findRequiredViewAsType(source, R.id.rl_service_view, "field 'rlServiceView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlServiceView = null;

    this.target = null;
  }
}
