/*
 * Connects SeachActivity's annotated view fields to the views in its layout, and clears them
 * again. Each constructor looks up every id under a source view and assigns the result to the
 * matching field. By default that source is the activity window's decor view. unbind nulls the
 * same fields and drops its own reference to the activity.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class SeachActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state is what marks the bindings
   * as cleared.
   */
  private SeachActivity target;

  @UiThread
  public SeachActivity_ViewBinding(SeachActivity target) {
    // Searching from the decor view covers the whole window content, so every id must be present
    // in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeachActivity_ViewBinding(SeachActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when an id is missing or its view has
    // another type. A layout change that drops or retypes one of these views therefore fails here,
    // at bind time, not later at first use.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.mainTitleBack = Utils.findRequiredViewAsType(source, R.id.main_title_back, "field 'mainTitleBack'", ImageView.class);
    target.rlSearchFrameDelete = Utils.findRequiredViewAsType(source, R.id.rlSearchFrameDelete, "field 'rlSearchFrameDelete'", RelativeLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.seachFl = Utils.findRequiredViewAsType(source, R.id.seach_fl, "field 'seachFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeachActivity target = this.target;
    // A second unbind call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.btnSearch = null;
    target.etSearch = null;
    target.title = null;
    target.liveShare = null;
    target.mainTitleBack = null;
    target.rlSearchFrameDelete = null;
    target.top = null;
    target.seachFl = null;
  }
}
