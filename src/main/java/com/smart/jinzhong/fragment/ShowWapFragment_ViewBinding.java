/*
 * Binds ShowWapFragment's web view container and progress bar from the inflated view by id, and
 * clears both fields again on unbind.
 */
package com.smart.jinzhong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class ShowWapFragment_ViewBinding implements Unbinder {
  private ShowWapFragment target;

  @UiThread
  public ShowWapFragment_ViewBinding(ShowWapFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has a different type.
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWapFragment target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewParent = null;
    target.mProgressBar = null;
  }
}
