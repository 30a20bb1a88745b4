/*
 * Fills the fragment's mRecyclerView from the m_recycler view in the constructor and sets it back
 * to null on unbind; a second unbind throws.
 */
package com.smart.jinzhong.fragments.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class ZhutiFragment_ViewBinding<T extends ZhutiFragment> implements Unbinder {
  protected T target;

  public ZhutiFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at binding when the view is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
