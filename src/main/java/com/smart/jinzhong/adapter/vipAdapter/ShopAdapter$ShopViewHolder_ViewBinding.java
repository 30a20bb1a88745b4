/*
 * Looks up the four shop views by id in an inflated item_shop view and stores them in a
 * ShopAdapter.ShopViewHolder; ButterKnife.bind in the holder's constructor reaches this class by
 * its name.
 */
package com.smart.jinzhong.adapter.vipAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class ShopAdapter$ShopViewHolder_ViewBinding<T extends ShopAdapter.ShopViewHolder> implements Unbinder {
  protected T target;

  public ShopAdapter$ShopViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so
    // layout and ids must change together.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvNameShop = Utils.findRequiredViewAsType(source, R.id.tv_name_shop, "field 'tvNameShop'", TextView.class);
    target.tvJifenShop = Utils.findRequiredViewAsType(source, R.id.tv_jifen_shop, "field 'tvJifenShop'", TextView.class);
    target.tvNumShop = Utils.findRequiredViewAsType(source, R.id.tv_num_shop, "field 'tvNumShop'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShop = null;
    target.tvNameShop = null;
    target.tvJifenShop = null;
    target.tvNumShop = null;

    this.target = null;
  }
}
