/*
 * ButterKnife view binding for HomeFragment: the constructor finds the tab layout and the view
 * pager in source by id and assigns them to the target's fields. unbind nulls those fields and
 * drops the target, so calling unbind a second time throws IllegalStateException.
 */
package com.smart.jinzhong.fragments.home;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.views.TableLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or holds a view of another type; the quoted
    // field name is used in that failure message.
    target.recyclerLiveTabLayout = Utils.findRequiredViewAsType(source, R.id.recycler_live_tab_layout, "field 'recyclerLiveTabLayout'", TableLayout.class);
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerLiveTabLayout = null;
    target.homeViewpager = null;
  }
}
