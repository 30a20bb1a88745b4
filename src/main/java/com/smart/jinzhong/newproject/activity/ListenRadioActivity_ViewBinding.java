/*
 * Connects the radio screen's seven view fields to views looked up by id and disconnects them on
 * request. The one-argument constructor uses the window's decor view as the lookup root. The
 * two-argument constructor stores the target and fills each field through
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type. The banner
 * field is looked up as the third-party Banner class, and the list field as a RecyclerView.
 */
package com.smart.jinzhong.newproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.youth.banner.Banner;

public class ListenRadioActivity_ViewBinding implements Unbinder {
  private ListenRadioActivity target;

  @UiThread
  public ListenRadioActivity_ViewBinding(ListenRadioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenRadioActivity_ViewBinding(ListenRadioActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.bannerListenRadio = Utils.findRequiredViewAsType(source, R.id.banner_listen_radio, "field 'bannerListenRadio'", Banner.class);
    target.ivComprehensiveRadio = Utils.findRequiredViewAsType(source, R.id.iv_comprehensive_radio, "field 'ivComprehensiveRadio'", ImageView.class);
    target.ivTrafficRadio = Utils.findRequiredViewAsType(source, R.id.iv_traffic_radio, "field 'ivTrafficRadio'", ImageView.class);
    target.rvListenRadio = Utils.findRequiredViewAsType(source, R.id.rv_listen_radio, "field 'rvListenRadio'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenRadioActivity target = this.target;
    // unbind nulls the stored target before clearing the fields, so it may run only once; a second
    // call finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.liveShare = null;
    target.bannerListenRadio = null;
    target.ivComprehensiveRadio = null;
    target.ivTrafficRadio = null;
    target.rvListenRadio = null;
  }
}
