/*
 * Wires the four child-view fields of HomePageBannerView to views found by id in a source view,
 * and nulls them on unbind. Passing only the target makes the target its own source.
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

public class HomePageBannerView_ViewBinding implements Unbinder {
  private HomePageBannerView target;

  @UiThread
  public HomePageBannerView_ViewBinding(HomePageBannerView target) {
    this(target, target);
  }

  @UiThread
  public HomePageBannerView_ViewBinding(HomePageBannerView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or has a different view
    // class; the quoted text names the field in that error.
    target.img = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_title, "field 'title'", TextView.class);
    target.contentType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_content_flag, "field 'contentType'", TextView.class);
    target.mediaType = Utils.findRequiredViewAsType(source, R.id.widget_banner_item_media_flag, "field 'mediaType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageBannerView target = this.target;
    // A second unbind fails here, because the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.contentType = null;
    target.mediaType = null;
  }
}
