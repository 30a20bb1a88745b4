/*
 * Finds RadioFragment's radio_top group in the inflated view, throwing if it is missing or not a
 * RadioGroup, and clears the field on unbind; a second unbind throws IllegalStateException.
 */
package com.smart.jinzhong.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class RadioFragment_ViewBinding implements Unbinder {
  private RadioFragment target;

  @UiThread
  public RadioFragment_ViewBinding(RadioFragment target, View source) {
    this.target = target;

    target.radio_top = Utils.findRequiredViewAsType(source, R.id.radio_top, "field 'radio_top'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so a second unbind fails the check above.
    this.target = null;

    target.radio_top = null;
  }
}
