/*
 * Looks up the fragment's list, progress spinner, refresh layout, send button and comment input in
 * the given root view and assigns them to its fields. unbind clears those fields again and may run
 * only once per binding.
 */
package com.smart.jinzhong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.jinzhong.R;

public class NewsCommentFragment_ViewBinding implements Unbinder {
  private NewsCommentFragment target;

  @UiThread
  public NewsCommentFragment_ViewBinding(NewsCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.comment_send = Utils.findRequiredViewAsType(source, R.id.comment_send, "field 'comment_send'", ImageView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsCommentFragment target = this.target;
    // The target is dropped before the fields are cleared, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.comment_send = null;
    target.commentContent = null;
  }
}
