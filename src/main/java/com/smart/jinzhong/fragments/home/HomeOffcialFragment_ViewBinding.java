/*
 * ButterKnife view binding for HomeOffcialFragment: the constructor looks up the tab layout and
 * the custom view pager by id and assigns them to the target. unbind nulls both fields and the
 * target reference, so a second call throws IllegalStateException.
 */
package com.smart.jinzhong.fragments.home;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.views.CustomViewPager;
import com.smart.jinzhong.views.TableLayout;

public class HomeOffcialFragment_ViewBinding<T extends HomeOffcialFragment> implements Unbinder {
  protected T target;


  @UiThread
  public HomeOffcialFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another type; the quoted
    // field name appears in that failure message.
    target.offcialTabLayout = Utils.findRequiredViewAsType(source, R.id.offcial_tab_layout, "field 'offcialTabLayout'", TableLayout.class);
    target.offcialViewpager = Utils.findRequiredViewAsType(source, R.id.offcial_viewpager, "field 'offcialViewpager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.offcialTabLayout = null;
    target.offcialViewpager = null;
  }

}
