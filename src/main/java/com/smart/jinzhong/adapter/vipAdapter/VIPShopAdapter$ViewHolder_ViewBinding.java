/*
 * Finds the four shop views by id in an inflated item_shop view and assigns them to a
 * VIPShopAdapter.ViewHolder; ButterKnife.bind in that holder's constructor locates this class by
 * its name.
 */
package com.smart.jinzhong.adapter.vipAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class VIPShopAdapter$ViewHolder_ViewBinding<T extends VIPShopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public VIPShopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so these ids must match the
    // layout.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
    target.tvNameShop = Utils.findRequiredViewAsType(source, R.id.tv_name_shop, "field 'tvNameShop'", TextView.class);
    target.tvJifenShop = Utils.findRequiredViewAsType(source, R.id.tv_jifen_shop, "field 'tvJifenShop'", TextView.class);
    target.tvNumShop = Utils.findRequiredViewAsType(source, R.id.tv_num_shop, "field 'tvNumShop'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShop = null;
    target.tvNameShop = null;
    target.tvJifenShop = null;
    target.tvNumShop = null;

    this.target = null;
  }
}
