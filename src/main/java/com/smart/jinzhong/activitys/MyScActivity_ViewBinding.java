/*
 * Assigns the favorites screen's empty-state layout, list and refresh container from source to the
 * fields of a MyScActivity. unbind sets them back to null after the base class unbinds.
 */
package com.smart.jinzhong.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class MyScActivity_ViewBinding<T extends MyScActivity> extends BaseActivity_ViewBinding<T> {
  public MyScActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.zwsjLay = Utils.findRequiredViewAsType(source, R.id.zwsj_lay, "field 'zwsjLay'", LinearLayout.class);
    target.myScRv = Utils.findRequiredViewAsType(source, R.id.my_sc_rv, "field 'myScRv'", RecyclerView.class);
    // The layout id xr_recyclerView is bound to the XRefreshView field xrScItem, not to a
    // RecyclerView.
    target.xrScItem = Utils.findRequiredViewAsType(source, R.id.xr_recyclerView, "field 'xrScItem'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.zwsjLay = null;
    target.myScRv = null;
    target.xrScItem = null;
  }
}
