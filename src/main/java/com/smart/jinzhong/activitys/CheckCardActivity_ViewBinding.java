/*
 * Connects a CheckCardActivity to its layout: the constructor looks up seven views in source by id
 * and stores each in the activity's matching field, throwing with the field's name if one is
 * missing or not of the stated class. unbind sets the same seven fields back to null.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class CheckCardActivity_ViewBinding<T extends CheckCardActivity> extends BaseActivity_ViewBinding<T> {
  public CheckCardActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the fields below are cleared on the same activity.
    CheckCardActivity target = this.target;
    super.unbind();
    target.tvName = null;
    target.tvPost = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tvAddress = null;
    target.tvDescribe = null;
    target.imgHead = null;
  }
}
