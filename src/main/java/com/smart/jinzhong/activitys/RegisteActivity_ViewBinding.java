/*
 * Connects RegisteActivity's view fields to the layout and wires its clicks. The constructor looks
 * each view up by id in the source view, casts it to the field's type and stores it on the target.
 * Six of these views also get a debouncing click listener that forwards to the target's
 * onViewClicked, and they are kept in private fields. unbind sets the target's view fields to null
 * and removes those listeners, and it needs a fully completed constructor.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class RegisteActivity_ViewBinding<T extends RegisteActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Clickable views kept only so unbind can detach their listeners; each is set in the constructor
   * and nulled once in unbind.
   */
  private View view2131296851;

  private View view2131297094;

  private View view2131296388;

  private View view2131297032;

  private View view2131297038;

  private View view2131296718;

  public RegisteActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType fails when the id is absent from the source or the view is not of the
    // given type, so a layout change shows up here rather than later.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registe_btn, "field 'registeBtn' and method 'onViewClicked'");
    target.registeBtn = Utils.castView(view, R.id.registe_btn, "field 'registeBtn'", TextView.class);
    view2131296851 = view;
    // DebouncingOnClickListener ignores repeated clicks arriving in quick succession, so a double
    // tap on the register button starts one registration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_registe, "field 'tvLoginRegiste' and method 'onViewClicked'");
    target.tvLoginRegiste = Utils.castView(view, R.id.tv_login_registe, "field 'tvLoginRegiste'", TextView.class);
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPaw = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPaw'", EditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", EditText.class);
    // The checkbox still toggles as usual; its forwarded click reaches onViewClicked but matches
    // no case, and agreement is tracked by the activity's checked listener.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view2131296388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_UserTreaty_btn, "field 'tvUserTreatyBtn' and method 'onViewClicked'");
    target.tvUserTreatyBtn = Utils.castView(view, R.id.tv_UserTreaty_btn, "field 'tvUserTreatyBtn'", TextView.class);
    view2131297032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_conceal_btn, "field 'tvConcealBtn' and method 'onViewClicked'");
    target.tvConcealBtn = Utils.castView(view, R.id.tv_conceal_btn, "field 'tvConcealBtn'", TextView.class);
    view2131297038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on the agreement row are forwarded too, and likewise match no case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_ys, "field 'llYs' and method 'onViewClicked'");
    target.llYs = Utils.castView(view, R.id.ll_ys, "field 'llYs'", LinearLayout.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, and that local is used to clear the
    // fields below.
    T target = this.target;
    super.unbind();

    target.etPhone = null;
    target.registeBtn = null;
    target.tv1 = null;
    target.tvLoginRegiste = null;
    target.etPaw = null;
    target.etPwd1 = null;
    target.checkbox = null;
    target.tvUserTreatyBtn = null;
    target.tvConcealBtn = null;
    target.llYs = null;

    // Listeners are removed so the views no longer hold the activity; a second unbind would
    // dereference these nulled fields.
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131296388.setOnClickListener(null);
    view2131296388 = null;
    view2131297032.setOnClickListener(null);
    view2131297032 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
  }
}
