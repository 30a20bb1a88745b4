/*
 * Binds and releases SpecialTopicListActivity's four views: the fragment container, back button,
 * title and share icon. The single-argument constructor starts from the activity's decor view.
 * Each id is resolved with findRequiredViewAsType, so a missing or mistyped view fails at bind
 * time with the field named. unbind works once: it clears the target and all four fields, and a
 * second call throws IllegalStateException.
 */
package com.smart.jinzhong.newproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class SpecialTopicListActivity_ViewBinding implements Unbinder {
  private SpecialTopicListActivity target;

  @UiThread
  public SpecialTopicListActivity_ViewBinding(SpecialTopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialTopicListActivity_ViewBinding(SpecialTopicListActivity target, View source) {
    this.target = target;

    target.flSpecialTopic = Utils.findRequiredViewAsType(source, R.id.fl_special_topic, "field 'flSpecialTopic'", FrameLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSpecialTopic = null;
    target.back = null;
    target.title = null;
    target.liveShare = null;
  }
}
