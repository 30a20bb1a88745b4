/*
 * Fills the fragment's xRecyclerView from the view of the same id in the constructor and sets it
 * back to null on unbind; a second unbind throws.
 */
package com.smart.jinzhong.fragments.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.smart.jinzhong.R;

public class PageFragment_ViewBinding<T extends PageFragment> implements Unbinder {
  protected T target;

  public PageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at binding when the view is absent or is not an XRecyclerView.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;

    this.target = null;
  }
}
