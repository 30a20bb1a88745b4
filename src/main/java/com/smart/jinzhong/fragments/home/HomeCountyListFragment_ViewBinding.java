/*
 * Fills three view fields of a HomeCountyListFragment from a view hierarchy: a ListView, a
 * pull-to-refresh view and a LinearLayout. The constructor fails if any id is missing or has the
 * wrong type, and unbind clears those fields and the held target.
 */
package com.smart.jinzhong.fragments.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.smart.jinzhong.R;

public class HomeCountyListFragment_ViewBinding<T extends HomeCountyListFragment> implements Unbinder {
  protected T target;

  public HomeCountyListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvCountyList = Utils.findRequiredViewAsType(source, R.id.lv_county_list, "field 'lvCountyList'", ListView.class);
    target.countyXr = Utils.findRequiredViewAsType(source, R.id.county_xr, "field 'countyXr'", XRefreshView.class);
    target.zwsjLay = Utils.findRequiredViewAsType(source, R.id.zwsj_lay, "field 'zwsjLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCountyList = null;
    target.countyXr = null;
    target.zwsjLay = null;

    this.target = null;
  }
}
