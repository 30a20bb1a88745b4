/*
 * Fills the fragment's rvNativeList from the rv_native_list view in the constructor and sets it
 * back to null on unbind; a second unbind throws.
 */
package com.smart.jinzhong.fragments.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class NativeFragment_ViewBinding<T extends NativeFragment> implements Unbinder {
  protected T target;

  public NativeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at binding when the view is absent or is not a RecyclerView.
    target.rvNativeList = Utils.findRequiredViewAsType(source, R.id.rv_native_list, "field 'rvNativeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvNativeList = null;

    this.target = null;
  }
}
