/*
 * Binds the views of the column-list screen onto the matching fields of a ColumnListActivity and
 * clears them again. The constructor looks up each view by its resource id under a root view and
 * casts it to the field's type. unbind() then sets every bound field to null and drops the
 * reference to the activity, and it may be called only once.
 */
package com.smart.jinzhong.newproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

import general.smart.uicompotent.player.NativePlayerView;

public class ColumnListActivity_ViewBinding implements Unbinder {
  private ColumnListActivity target;

  @UiThread
  public ColumnListActivity_ViewBinding(ColumnListActivity target) {
    // With no root given, the lookup starts at the activity window's decor view, so every id in
    // the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnListActivity_ViewBinding(ColumnListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has a different type;
    // the quoted field name appears in that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.column_list_vod_player, "field 'mPlayerView'", NativePlayerView.class);
    target.rvColumnRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_column_recommend_list, "field 'rvColumnRecommendList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnListActivity target = this.target;
    // A second unbind() finds target already null and throws, so each binding can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the old views after unbinding.
    target.back = null;
    target.title = null;
    target.liveShare = null;
    target.mPlayerView = null;
    target.rvColumnRecommendList = null;
  }
}
