/*
 * Binds the banner and grid fields of a BianMingNewFragment from a view tree and clears them
 * again. The constructor looks each view up by id and type. unbind nulls both fields and drops the
 * fragment.
 */
package com.smart.jinzhong.newproject.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.youth.banner.Banner;

public class BianMingNewFragment_ViewBinding implements Unbinder {
  private BianMingNewFragment target;

  @UiThread
  public BianMingNewFragment_ViewBinding(BianMingNewFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the string names the field in that
    // error.
    target.bannerBianmingNew = Utils.findRequiredViewAsType(source, R.id.banner_bianming_new, "field 'bannerBianmingNew'", Banner.class);
    target.rvBianmingnew = Utils.findRequiredViewAsType(source, R.id.rv_bianmingnew, "field 'rvBianmingnew'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BianMingNewFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerBianmingNew = null;
    target.rvBianmingnew = null;
  }
}
