/*
 * Binds the list view and the progress widget of ListRadioProgramFragMent from its layout through
 * Butter Knife's lookup helper, and clears both fields on unbind. The constructor throws if a view
 * is missing or has the wrong type. unbind may run only once, since a second call finds target
 * null and throws IllegalStateException.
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

public class ListRadioProgramFragMent_ViewBinding implements Unbinder {
  private ListRadioProgramFragMent target;

  @UiThread
  public ListRadioProgramFragMent_ViewBinding(ListRadioProgramFragMent target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListRadioProgramFragMent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.mProgress = null;
  }
}
