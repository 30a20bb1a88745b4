/*
 * Wires the four view fields of PersionalActivity to the views with matching IDs under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity's decor
 * view as that root, so it only works once the layout has been set. unbind may be called only
 * once, because it nulls the stored target and a second call throws.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class PersionalActivity_ViewBinding implements Unbinder {
  private PersionalActivity target;

  @UiThread
  public PersionalActivity_ViewBinding(PersionalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionalActivity_ViewBinding(PersionalActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the ID is missing or the view is not of the requested class, so
    // the layout and the field types must match.
    target.back = Utils.findRequiredViewAsType(source, R.id.persional_back, "field 'back'", ImageView.class);
    target.mHeadImageView = Utils.findRequiredViewAsType(source, R.id.persion_user_head_image, "field 'mHeadImageView'", ImageView.class);
    target.persional_exit_login = Utils.findRequiredViewAsType(source, R.id.persional_exit_login, "field 'persional_exit_login'", Button.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.persional_listview, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mHeadImageView = null;
    target.persional_exit_login = null;
    target.mListView = null;
  }
}
