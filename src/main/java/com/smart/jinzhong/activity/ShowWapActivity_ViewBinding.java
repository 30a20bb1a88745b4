/*
 * Assigns ShowWapActivity's five bound view fields from its layout and nulls them on unbind, like
 * the other generated bindings. The X5WebView itself is not bound; only its parent group is, and
 * the activity adds the web view to that group in code.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class ShowWapActivity_ViewBinding implements Unbinder {
  private ShowWapActivity target;

  @UiThread
  public ShowWapActivity_ViewBinding(ShowWapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWapActivity_ViewBinding(ShowWapActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'share'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
    // Typed only as ViewGroup, so any layout group under this id satisfies the binding.
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWapActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.share = null;
    target.mProgressBar = null;
    target.mViewParent = null;
  }
}
