/*
 * Finds the header image, both RecyclerViews and the XRefreshView in the source view by id and
 * assigns them to the ZhuTiActivity fields. findRequiredViewAsType throws if a view is missing or
 * of another type. unbind calls the base unbind and then sets all four fields to null.
 */
package com.smart.jinzhong.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class ZhuTiActivity_ViewBinding<T extends ZhuTiActivity> extends BaseActivity_ViewBinding<T> {
  public ZhuTiActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.ztListImg = Utils.findRequiredViewAsType(source, R.id.zt_list_img, "field 'ztListImg'", ImageView.class);
    target.zhutiRecycler = Utils.findRequiredViewAsType(source, R.id.zhuti_recycler, "field 'zhutiRecycler'", RecyclerView.class);
    target.rvZhutiTitle = Utils.findRequiredViewAsType(source, R.id.rv_zhuti_title, "field 'rvZhutiTitle'", RecyclerView.class);
    target.xrZhuti = Utils.findRequiredViewAsType(source, R.id.xr_zhuti, "field 'xrZhuti'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Clearing the fields drops the activity's references to its views once binding is undone.
    target.ztListImg = null;
    target.zhutiRecycler = null;
    target.rvZhutiTitle = null;
    target.xrZhuti = null;
  }
}
