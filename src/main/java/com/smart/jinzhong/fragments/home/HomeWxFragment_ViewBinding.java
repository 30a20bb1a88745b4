/*
 * Fills the fragment's lvWxListview from the lv_wx_listview view in the constructor and sets it
 * back to null on unbind; a second unbind throws.
 */
package com.smart.jinzhong.fragments.home;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class HomeWxFragment_ViewBinding<T extends HomeWxFragment> implements Unbinder {
  protected T target;

  public HomeWxFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at binding when the view is absent or is not a ListView.
    target.lvWxListview = Utils.findRequiredViewAsType(source, R.id.lv_wx_listview, "field 'lvWxListview'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvWxListview = null;

    this.target = null;
  }
}
