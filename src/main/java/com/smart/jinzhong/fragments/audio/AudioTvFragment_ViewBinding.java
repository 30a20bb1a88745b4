/*
 * ButterKnife binding that sets AudioTvFragment's recyclerView from R.id.recycler_view and nulls
 * it on unbind.
 */
package com.smart.jinzhong.fragments.audio;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class AudioTvFragment_ViewBinding<T extends AudioTvFragment> implements Unbinder {
  protected T target;

  public AudioTvFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
