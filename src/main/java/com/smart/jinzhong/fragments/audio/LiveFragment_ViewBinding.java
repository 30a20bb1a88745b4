/*
 * Fills LiveFragment's zwsjLay and liveRecyclerView from the root view by id, and
 * Utils.findRequiredViewAsType throws if either view is missing or has the wrong type; unbind()
 * clears them.
 */
package com.smart.jinzhong.fragments.audio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  protected T target;

  public LiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.zwsjLay = Utils.findRequiredViewAsType(source, R.id.zwsj_lay, "field 'zwsjLay'", LinearLayout.class);
    target.liveRecyclerView = Utils.findRequiredViewAsType(source, R.id.live_recyclerView, "field 'liveRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target below is what makes a second unbind() call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zwsjLay = null;
    target.liveRecyclerView = null;

    this.target = null;
  }
}
