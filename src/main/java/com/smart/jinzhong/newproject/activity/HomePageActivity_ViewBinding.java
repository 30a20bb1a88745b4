/*
 * Connects the home page activity's view fields to views looked up by id, and disconnects them
 * again. The one-argument constructor takes the window's decor view as the lookup root and passes
 * it to the two-argument constructor. That constructor keeps the target and fills each field with
 * Utils.findRequiredViewAsType, which fails if a view is absent or has the wrong type. unbind
 * clears the stored target before the fields, so it works once, and a second call throws
 * IllegalStateException.
 */
package com.smart.jinzhong.newproject.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.jinzhong.R;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
    this.target = target;

    target.ivMainActivityWeather = Utils.findRequiredViewAsType(source, R.id.iv_main_activity_weather, "field 'ivMainActivityWeather'", ImageView.class);
    target.tvMainActivitySearch = Utils.findRequiredViewAsType(source, R.id.tv_main_activity_search, "field 'tvMainActivitySearch'", TextView.class);
    target.flHomepage = Utils.findRequiredViewAsType(source, R.id.fl_homepage, "field 'flHomepage'", FrameLayout.class);
    // The tab bar is looked up as the third-party CommonTabLayout type, so the layout must declare
    // that class for the cast to succeed.
    target.tlHomepage = Utils.findRequiredViewAsType(source, R.id.tl_homepage, "field 'tlHomepage'", CommonTabLayout.class);
    target.rl_home_top = Utils.findRequiredViewAsType(source, R.id.rl_home_top, "field 'rl_home_top'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainActivityWeather = null;
    target.tvMainActivitySearch = null;
    target.flHomepage = null;
    target.tlHomepage = null;
    target.rl_home_top = null;
  }
}
