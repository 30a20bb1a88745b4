/*
 * Binds ReplyActivity's back, title, like and comment views by ID under a root view, which is the
 * decor view when only the activity is given, and nulls them on unbind. unbind is allowed only
 * once.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target, View source) {
    this.target = target;

    // Fields typed as plain View use findRequiredView, which does no class check; only the title
    // is checked to be a TextView.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.reply_zan = Utils.findRequiredView(source, R.id.reply_zan, "field 'reply_zan'");
    target.reply_comment = Utils.findRequiredView(source, R.id.reply_comment, "field 'reply_comment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.reply_zan = null;
    target.reply_comment = null;
  }
}
