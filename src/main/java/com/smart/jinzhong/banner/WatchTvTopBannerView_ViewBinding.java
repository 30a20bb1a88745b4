/*
 * Looks up four views by id under a source view, assigns them to the banner item's fields, and
 * clears those fields again on unbind. Each binding holds its target until unbind, which may run
 * only once.
 */
package com.smart.jinzhong.banner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

/**
 * Binds and clears the four annotated view fields of the TV tab's banner item.
 */
public class WatchTvTopBannerView_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which marks the binding as cleared.
   */
  private WatchTvTopBannerView target;

  @UiThread
  public WatchTvTopBannerView_ViewBinding(WatchTvTopBannerView target) {
    // The target is also the root view searched for the ids.
    this(target, target);
  }

  @UiThread
  public WatchTvTopBannerView_ViewBinding(WatchTvTopBannerView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is of another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchTvTopBannerView target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.contentType = null;
    target.mediaType = null;
  }
}
