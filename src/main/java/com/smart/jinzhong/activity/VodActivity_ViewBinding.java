/*
 * Binds six view fields of a VodActivity to views looked up by id under a root view, and clears
 * them again in unbind. The one-argument constructor uses the window's decor view as that root and
 * hands off to the two-argument constructor, which does the lookups. The stored target marks the
 * binding as live, so unbind can run once per binding.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

import general.smart.uicompotent.player.NativePlayerView;

public class VodActivity_ViewBinding implements Unbinder {
  private VodActivity target;

  @UiThread
  public VodActivity_ViewBinding(VodActivity target) {
    // The decor view is the top of the activity's window, so any view set by setContentView is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VodActivity_ViewBinding(VodActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name as a description, so a failed lookup can report which
    // binding it was for.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.vod_player, "field 'mPlayerView'", NativePlayerView.class);
    target.smalltitle = Utils.findRequiredViewAsType(source, R.id.smalltitle, "field 'smalltitle'", TextView.class);
    target.vod_bottomlayout = Utils.findRequiredView(source, R.id.vod_bottomlayout, "field 'vod_bottomlayout'");
    target.vod_toplayout = Utils.findRequiredView(source, R.id.vod_toplayout, "field 'vod_toplayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VodActivity target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.mPlayerView = null;
    target.smalltitle = null;
    target.vod_bottomlayout = null;
    target.vod_toplayout = null;
  }
}
