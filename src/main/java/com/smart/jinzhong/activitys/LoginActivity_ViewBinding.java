/*
 * Wires the login screen's views into a LoginActivity and routes its clicks back to it. The
 * constructor looks up each view by id in `source`, stores it in the matching field on `target`,
 * and for nine of them attaches a click listener that forwards to `target.onViewClicked`. The
 * views that carry listeners are also kept in private fields here. `unbind` later uses them to
 * detach each listener after clearing all the activity's view fields, so the activity keeps no
 * view references once its layout goes away.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each `*View` field keeps a view that has a click listener, so `unbind` can remove it. Views
   * bound only as fields (`etPhone`, `etSms`, `etPass`, `tv1`, `lay1`, `checkbox`) get no listener
   * and so have no entry here.
   */
  private View tvLoagin1View;

  private View tvLoagin2View;

  private View tvLoagin3View;

  private View loginSmsView;

  private View smsLoginView;

  private View tvRegisteLoginView;

  private View tvUserTreatyBtnView;

  private View tvConcealBtnView;

  private View llYsView;

  /**
   * Precondition: `source` must contain every id used below with a compatible widget type. A
   * missing id or a wrong type throws during construction, so the activity never ends up with only
   * part of its views bound.
   */
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // If the id is absent from `source`, `findRequiredView` throws, and this description string
    // names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.tv_loagin_1, "field 'tvLoagin1' and method 'onViewClicked'");
    target.tvLoagin1 = Utils.castView(view, R.id.tv_loagin_1, "field 'tvLoagin1'", TextView.class);
    tvLoagin1View = view;
    // `DebouncingOnClickListener` suppresses rapid repeat clicks, so one tap reaches
    // `onViewClicked` once. All nine listeners call the same method, which must tell the views
    // apart by `v`'s id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loagin_2, "field 'tvLoagin2' and method 'onViewClicked'");
    target.tvLoagin2 = Utils.castView(view, R.id.tv_loagin_2, "field 'tvLoagin2'", TextView.class);
    tvLoagin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loagin_3, "field 'tvLoagin3' and method 'onViewClicked'");
    target.tvLoagin3 = Utils.castView(view, R.id.tv_loagin_3, "field 'tvLoagin3'", TextView.class);
    tvLoagin3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // `findRequiredViewAsType` does the lookup and cast in one step. It is used where no listener
    // is attached, so the raw view need not be kept.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginSms, "field 'loginSms' and method 'onViewClicked'");
    target.loginSms = Utils.castView(view, R.id.loginSms, "field 'loginSms'", TextView.class);
    loginSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_Login, "field 'smsLogin' and method 'onViewClicked'");
    target.smsLogin = Utils.castView(view, R.id.sms_Login, "field 'smsLogin'", TextView.class);
    smsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_registe_login, "field 'tvRegisteLogin' and method 'onViewClicked'");
    target.tvRegisteLogin = Utils.castView(view, R.id.tv_registe_login, "field 'tvRegisteLogin'", TextView.class);
    tvRegisteLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lay1 = Utils.findRequiredViewAsType(source, R.id.lay1, "field 'lay1'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_UserTreaty_btn, "field 'tvUserTreatyBtn' and method 'onViewClicked'");
    target.tvUserTreatyBtn = Utils.castView(view, R.id.tv_UserTreaty_btn, "field 'tvUserTreatyBtn'", TextView.class);
    tvUserTreatyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_conceal_btn, "field 'tvConcealBtn' and method 'onViewClicked'");
    target.tvConcealBtn = Utils.castView(view, R.id.tv_conceal_btn, "field 'tvConcealBtn'", TextView.class);
    tvConcealBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ys, "field 'llYs' and method 'onViewClicked'");
    target.llYs = Utils.castView(view, R.id.ll_ys, "field 'llYs'", LinearLayout.class);
    llYsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is copied into a local before `super.unbind()`, so the field clearing below still
    // reaches this activity whatever the base class does with its own reference.
    super.unbind();

    // Clearing the fields drops the activity's references to the views, so the view tree can be
    // released while the activity object lives on.
    target.tvLoagin1 = null;
    target.tvLoagin2 = null;
    target.tvLoagin3 = null;
    target.etPhone = null;
    target.etSms = null;
    target.loginSms = null;
    target.smsLogin = null;
    target.etPass = null;
    target.tv1 = null;
    target.tvRegisteLogin = null;
    target.lay1 = null;
    target.checkbox = null;
    target.tvUserTreatyBtn = null;
    target.tvConcealBtn = null;
    target.llYs = null;

    // The listeners are removed so the views no longer hold the anonymous handlers, which capture
    // `target`. Each stored view reference is then cleared.
    tvLoagin1View.setOnClickListener(null);
    tvLoagin1View = null;
    tvLoagin2View.setOnClickListener(null);
    tvLoagin2View = null;
    tvLoagin3View.setOnClickListener(null);
    tvLoagin3View = null;
    loginSmsView.setOnClickListener(null);
    loginSmsView = null;
    smsLoginView.setOnClickListener(null);
    smsLoginView = null;
    tvRegisteLoginView.setOnClickListener(null);
    tvRegisteLoginView = null;
    tvUserTreatyBtnView.setOnClickListener(null);
    tvUserTreatyBtnView = null;
    tvConcealBtnView.setOnClickListener(null);
    tvConcealBtnView = null;
    llYsView.setOnClickListener(null);
    llYsView = null;
  }
}
