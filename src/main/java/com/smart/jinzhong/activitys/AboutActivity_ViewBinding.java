/*
 * Binds the About layout's views into AboutActivity's fields and routes clicks on the version and
 * privacy rows to onViewClicked. It keeps both rows in its own fields so unbind can detach their
 * listeners later. unbind nulls every bound field and listener so the activity no longer holds the
 * views.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseActivity_ViewBinding<T> {
  private View llVersionView;

  private View llYsView;

  public AboutActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequired lookups throw if the id is absent or the view has another type; the description
    // string names the field for that error.
    target.aboutTvName = Utils.findRequiredViewAsType(source, R.id.about_tv_name, "field 'aboutTvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvBg = Utils.findRequiredViewAsType(source, R.id.tv_bg, "field 'tvBg'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_version, "field 'llVersion' and method 'onViewClicked'");
    target.llVersion = Utils.castView(view, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
    llVersionView = view;
    // DebouncingOnClickListener drops rapid repeat taps; both rows call the same onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ys, "field 'llYs' and method 'onViewClicked'");
    target.llYs = Utils.castView(view, R.id.ll_ys, "field 'llYs'", LinearLayout.class);
    llYsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first keeps the field clearing below on the same object after
    // super.unbind runs.
    T target = this.target;
    super.unbind();

    target.aboutTvName = null;
    target.tvVersion = null;
    target.tvBg = null;
    target.llVersion = null;
    target.llYs = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the activity is no
    // longer referenced through its views.
    llVersionView.setOnClickListener(null);
    llVersionView = null;
    llYsView.setOnClickListener(null);
    llYsView = null;
  }
}
