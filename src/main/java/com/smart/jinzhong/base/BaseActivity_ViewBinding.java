/*
 * Butter Knife view binding for BaseActivity. The constructor looks up ten title-bar and container
 * views by id in the source view and assigns them to the target's package-private fields; vLins is
 * not among them. unbind nulls those fields and drops the target, so any later unbind throws
 * IllegalStateException.
 */
package com.smart.jinzhong.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  public BaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description in its message if the id is
    // absent or the view is not of the given class.
    target.ivLeftImage = Utils.findRequiredViewAsType(source, R.id.iv_left_image, "field 'ivLeftImage'", ImageView.class);
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.tvTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_text_title, "field 'tvTextTitle'", TextView.class);
    target.ivRightImage = Utils.findRequiredViewAsType(source, R.id.iv_right_image, "field 'ivRightImage'", ImageView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.linear_title = Utils.findRequiredViewAsType(source, R.id.linear_title, "field 'linear_title'", LinearLayout.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'search_btn'", ImageView.class);
    target.notice_btn = Utils.findRequiredViewAsType(source, R.id.notice_btn, "field 'notice_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Local copy so the field can be cleared at the end while the views are being nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeftImage = null;
    target.tvLeftText = null;
    target.tvTextTitle = null;
    target.ivRightImage = null;
    target.tvRightText = null;
    target.rlLayout = null;
    target.llLayout = null;
    target.linear_title = null;
    target.search_btn = null;
    target.notice_btn = null;

    this.target = null;
  }
}
