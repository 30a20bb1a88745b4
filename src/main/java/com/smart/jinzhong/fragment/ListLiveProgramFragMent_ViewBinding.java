/*
 * Binds the list view and the progress widget of ListLiveProgramFragMent from its inflated layout
 * through Butter Knife's lookup helper, and clears both fields on unbind. The constructor throws
 * if either view is missing or has the wrong type. unbind works only once: a second call finds
 * target null and throws.
 */
package com.smart.jinzhong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;

public class ListLiveProgramFragMent_ViewBinding implements Unbinder {
  private ListLiveProgramFragMent target;

  @UiThread
  public ListLiveProgramFragMent_ViewBinding(ListLiveProgramFragMent target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListLiveProgramFragMent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mProgress = null;
  }
}
