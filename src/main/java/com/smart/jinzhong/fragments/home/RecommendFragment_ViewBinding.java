/*
 * Implements a ButterKnife Unbinder that binds RecommendFragment's ListView and XRefreshView by
 * id, throwing if either is missing or has another type. unbind nulls both fields.
 */
package com.smart.jinzhong.fragments.home;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.smart.jinzhong.R;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  public RecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvFragmentLiveitem = Utils.findRequiredViewAsType(source, R.id.lv_fragment_liveitem, "field 'lvFragmentLiveitem'", ListView.class);
    target.xrLiveItem = Utils.findRequiredViewAsType(source, R.id.xr_live_item, "field 'xrLiveItem'", XRefreshView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvFragmentLiveitem = null;
    target.xrLiveItem = null;

    this.target = null;
  }
}
