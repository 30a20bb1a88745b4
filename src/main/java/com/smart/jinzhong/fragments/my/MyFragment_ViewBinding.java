/*
 * Wires the views of a MyFragment's layout into its fields, sends clicks on nine of them to its
 * onViewClicked method, and undoes both in unbind. The constructor looks up each view by id in the
 * given source view. Where the fragment has a field for it, the view is cast to that field's type,
 * and each clickable view is also kept in a private field here so unbind can detach its listener
 * later. The constructor must run before unbind, and unbind may run only once: it nulls the target
 * reference, and a second call throws IllegalStateException.
 */
package com.smart.jinzhong.fragments.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.suke.widget.SwitchButton;

/**
 * The type parameter lets the same binding serve MyFragment or a subclass, since every field and
 * onViewClicked is reached through target.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it back to null, which is how a second unbind call
   * is detected.
   */
  protected T target;

  /**
   * This field and the eight View fields below keep the clicked views themselves, including
   * isLogin_btn, which has no field on the target, so unbind can remove their listeners without
   * looking them up again.
   */
  private View llMainAboutView;

  private View tvMain1View;

  private View tvMain2View;

  private View tvMain3View;

  private View tvMain4View;

  private View llMainSetUpView;

  private View ivMainJfView;

  private View myFeedBackView;

  private View isLoginBtnView;

  /**
   * source is the root view to search; every lookup here is required, so a layout missing any of
   * the thirteen ids makes the Utils call throw, with the quoted description naming the field or
   * method in the message.
   */
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Found first as a plain View so the same reference can be cast into the field and also given
    // a click listener; castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_main_about, "field 'llMainAbout' and method 'onViewClicked'");
    target.llMainAbout = Utils.castView(view, R.id.ll_main_about, "field 'llMainAbout'", LinearLayout.class);
    llMainAboutView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // runs the re-enable it posts after a click, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onViewClicked and passes the clicked view, so
        // the fragment must tell them apart by view id.
        target.onViewClicked(p0);
      }
    });
    // These four views are bound to fields only and get no click listener; myBg keeps the plain
    // View type, while findRequiredViewAsType also checks the type of the other three.
    target.myBg = Utils.findRequiredView(source, R.id.my_bg, "field 'myBg'");
    target.swSetupWifi = Utils.findRequiredViewAsType(source, R.id.sw_setup_wifi, "field 'swSetupWifi'", SwitchButton.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", RoundedImageView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_1, "field 'tvMain1' and method 'onViewClicked'");
    target.tvMain1 = Utils.castView(view, R.id.tv_main_1, "field 'tvMain1'", TextView.class);
    tvMain1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_2, "field 'tvMain2' and method 'onViewClicked'");
    target.tvMain2 = Utils.castView(view, R.id.tv_main_2, "field 'tvMain2'", TextView.class);
    tvMain2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_3, "field 'tvMain3' and method 'onViewClicked'");
    target.tvMain3 = Utils.castView(view, R.id.tv_main_3, "field 'tvMain3'", TextView.class);
    tvMain3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_4, "field 'tvMain4' and method 'onViewClicked'");
    target.tvMain4 = Utils.castView(view, R.id.tv_main_4, "field 'tvMain4'", TextView.class);
    tvMain4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_set_up, "field 'llMainSetUp' and method 'onViewClicked'");
    target.llMainSetUp = Utils.castView(view, R.id.ll_main_set_up, "field 'llMainSetUp'", LinearLayout.class);
    llMainSetUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_jf, "field 'ivMainJf' and method 'onViewClicked'");
    target.ivMainJf = Utils.castView(view, R.id.iv_main_jf, "field 'ivMainJf'", ImageView.class);
    ivMainJfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feedBack, "field 'myFeedBack' and method 'onViewClicked'");
    target.myFeedBack = Utils.castView(view, R.id.my_feedBack, "field 'myFeedBack'", LinearLayout.class);
    myFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // isLogin_btn binds only the click handler: no target field is assigned, so later it is
    // reachable only through isLoginBtnView.
    view = Utils.findRequiredView(source, R.id.isLogin_btn, "method 'onViewClicked'");
    isLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a completed unbind target is null, so a second call fails here instead of reaching the
    // already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the twelve view fields releases the fragment's references to the old view tree; code
    // in the fragment must not use them after this.
    target.llMainAbout = null;
    target.myBg = null;
    target.swSetupWifi = null;
    target.imgPhoto = null;
    target.myName = null;
    target.tvMain1 = null;
    target.tvMain2 = null;
    target.tvMain3 = null;
    target.tvMain4 = null;
    target.llMainSetUp = null;
    target.ivMainJf = null;
    target.myFeedBack = null;

    // Each of the nine listeners captures target, so removing them stops a view that outlives the
    // binding from calling into the fragment.
    llMainAboutView.setOnClickListener(null);
    llMainAboutView = null;
    tvMain1View.setOnClickListener(null);
    tvMain1View = null;
    tvMain2View.setOnClickListener(null);
    tvMain2View = null;
    tvMain3View.setOnClickListener(null);
    tvMain3View = null;
    tvMain4View.setOnClickListener(null);
    tvMain4View = null;
    llMainSetUpView.setOnClickListener(null);
    llMainSetUpView = null;
    ivMainJfView.setOnClickListener(null);
    ivMainJfView = null;
    myFeedBackView.setOnClickListener(null);
    myFeedBackView = null;
    isLoginBtnView.setOnClickListener(null);
    isLoginBtnView = null;

    // Done last, after every view is released, so the check at the top of unbind now treats the
    // binding as cleared.
    this.target = null;
  }
}
