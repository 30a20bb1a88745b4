package com.smart.jinzhong.fragments.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

/**
 * ButterKnife binding for ImageFragment. It fills the image view from source and nulls it on
 * unbind.
 */
public class ImageFragment_ViewBinding<T extends ImageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ImageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // This is a required lookup: a layout without iv_test makes binding throw rather than leave
    // ivTest null.
    target.ivTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'ivTest'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTest = null;
  }
}
