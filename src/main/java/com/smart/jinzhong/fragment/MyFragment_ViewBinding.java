/*
 * Connects MyFragment's fourteen view fields to views found by id under a given root, and clears
 * them again on unbind. The constructor fills every field at once; ButterKnife's findRequired
 * lookups throw if an id is missing or, for the typed ones, has the wrong class. unbind nulls the
 * same fields and drops the target, so it works once per instance and a second call throws
 * IllegalStateException.
 */
package com.smart.jinzhong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the view cannot be found.
    target.rvMine = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'rvMine'", RecyclerView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.my_user_name, "field 'nickName'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.my_user_head_image, "field 'headImage'", ImageView.class);
    target.my_sign = Utils.findRequiredViewAsType(source, R.id.my_sign, "field 'my_sign'", ImageView.class);
    // Untyped lookups return a plain View, matching the fields declared as View.
    target.my_collect = Utils.findRequiredView(source, R.id.my_collect, "field 'my_collect'");
    target.my_clean_cache = Utils.findRequiredView(source, R.id.my_clean_cache, "field 'my_clean_cache'");
    target.my_update = Utils.findRequiredView(source, R.id.my_update, "field 'my_update'");
    target.my_cache_size = Utils.findRequiredViewAsType(source, R.id.my_cache_size, "field 'my_cache_size'", TextView.class);
    target.my_version = Utils.findRequiredViewAsType(source, R.id.my_version, "field 'my_version'", TextView.class);
    target.my_point = Utils.findRequiredViewAsType(source, R.id.my_point, "field 'my_point'", TextView.class);
    target.my_identifying_code = Utils.findRequiredView(source, R.id.my_identifying_code, "field 'my_identifying_code'");
    target.center_line = Utils.findRequiredView(source, R.id.center_line, "field 'center_line'");
    target.my_upload = Utils.findRequiredView(source, R.id.my_upload, "field 'my_upload'");
    target.my_share = Utils.findRequiredView(source, R.id.my_share, "field 'my_share'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // target is nulled just below, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on MyFragment reads these fields as null, which is what its cleanup task checks
    // before updating my_cache_size.
    target.rvMine = null;
    target.nickName = null;
    target.headImage = null;
    target.my_sign = null;
    target.my_collect = null;
    target.my_clean_cache = null;
    target.my_update = null;
    target.my_cache_size = null;
    target.my_version = null;
    target.my_point = null;
    target.my_identifying_code = null;
    target.center_line = null;
    target.my_upload = null;
    target.my_share = null;
  }
}
