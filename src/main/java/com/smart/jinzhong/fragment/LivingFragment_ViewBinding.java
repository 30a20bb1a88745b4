/*
 * Binds the pager and tab bar of a LivingFragment by id and expected type from its inflated view,
 * and nulls both fields on unbind. finishCreateView uses these fields, so it relies on this
 * binding having run.
 */
package com.smart.jinzhong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.jinzhong.R;

public class LivingFragment_ViewBinding implements Unbinder {
  private LivingFragment target;

  @UiThread
  public LivingFragment_ViewBinding(LivingFragment target, View source) {
    this.target = target;

    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", NoScrollViewPager.class);
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.mhsv, "field 'mhsv'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.vPager = null;
    target.mhsv = null;
  }
}
