/*
 * Connects PlActivity's comment button, list and empty placeholder to their views by resource id,
 * and routes clicks on the button to onViewClicked. unbind clears those three fields and removes
 * the button's listener, which target1 holds for that purpose.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class PlActivity_ViewBinding<T extends PlActivity> extends BaseActivity_ViewBinding<T> {
  private View target1;

  public PlActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.dsp_pl_btn, "field 'dspPlBtn' and method 'onViewClicked'");
    target.dspPlBtn = Utils.castView(view, R.id.dsp_pl_btn, "field 'dspPlBtn'", TextView.class);
    target1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is forwarded without the view, because PlActivity.onViewClicked takes no
        // arguments.
        target.onViewClicked();
      }
    });
    target.plLv = Utils.findRequiredViewAsType(source, R.id.pl_lv, "field 'plLv'", ListView.class);
    target.plZwsj = Utils.findRequiredViewAsType(source, R.id.pl_zwsj, "field 'plZwsj'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.dspPlBtn = null;
    target.plLv = null;
    target.plZwsj = null;

    // target1 is nulled after its listener is removed, so unbind is meant to run once per binding.
    target1.setOnClickListener(null);
    target1 = null;
  }
}
