/*
 * Connects PersonActivity's fields to the views in its layout, wires its click handlers, and
 * undoes both in unbind. The constructor looks up each view by resource id in source, casts it to
 * the field's type and stores it on target. Six views also get a DebouncingOnClickListener that
 * forwards the clicked view to target.onViewClicked(View), and each of those views is kept in one
 * of target1 to target6. unbind clears every field on the target and removes those six listeners,
 * so it relies on the constructor having filled target1 to target6.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

public class PersonActivity_ViewBinding<T extends PersonActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can detach the photo view's listener; target2 to target6 do the same for the
   * phone text, save button, name row, mail row and left image.
   */
  private View target1;

  private View target2;

  private View target3;

  private View target4;

  private View target5;

  private View target6;

  public PersonActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string is used in the error when the id is missing from source, so a layout
    // without iv_photo fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", RoundedImageView.class);
    target1 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same onViewClicked, which has to tell the views apart
        // by the View it receives.
        target.onViewClicked(p0);
      }
    });
    target.right1 = Utils.findRequiredViewAsType(source, R.id.right_1, "field 'right1'", ImageView.class);
    target.right2 = Utils.findRequiredViewAsType(source, R.id.right_2, "field 'right2'", ImageView.class);
    target.right4 = Utils.findRequiredViewAsType(source, R.id.right_4, "field 'right4'", ImageView.class);
    // viewLayout is stored without a cast, so any view type with this id is accepted.
    target.viewLayout = Utils.findRequiredView(source, R.id.view_layout, "field 'viewLayout'");
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPost = Utils.findRequiredViewAsType(source, R.id.et_post, "field 'etPost'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The save button is bound like the photo: kept as the field tvSave and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    target3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlPhone, unlike rlName and rlMail, gets no click listener, so taps on that row do not reach
    // onViewClicked.
    target.rightPhone = Utils.findRequiredViewAsType(source, R.id.right_phone, "field 'rightPhone'", ImageView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_mail, "field 'rlMail' and method 'onViewClicked'");
    target.rlMail = Utils.castView(view, R.id.rl_mail, "field 'rlMail'", RelativeLayout.class);
    target5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlPost = Utils.findRequiredViewAsType(source, R.id.rl_post, "field 'rlPost'", RelativeLayout.class);
    target.rightCompany = Utils.findRequiredViewAsType(source, R.id.right_company, "field 'rightCompany'", ImageView.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.rightAddress = Utils.findRequiredViewAsType(source, R.id.right_address, "field 'rightAddress'", ImageView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.personLly = Utils.findRequiredViewAsType(source, R.id.person_lly, "field 'personLly'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.lay1 = Utils.findRequiredViewAsType(source, R.id.lay_1, "field 'lay1'", LinearLayout.class);
    // The left image is bound only for its click, with no field on the target, so target6 is its
    // only reference.
    view = Utils.findRequiredView(source, R.id.iv_left_image, "method 'onViewClicked'");
    target6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the target reachable for the clearing below, whatever super.unbind() does
    // with this.target.
    T target = this.target;
    super.unbind();

    // Nulling the fields drops the activity's references to views; code that reads them after
    // unbind gets null.
    target.ivPhoto = null;
    target.right1 = null;
    target.right2 = null;
    target.right4 = null;
    target.viewLayout = null;
    target.etName = null;
    target.tvPhone = null;
    target.etPost = null;
    target.etCompany = null;
    target.etAddress = null;
    target.tvSave = null;
    target.etMail = null;
    target.etDescribe = null;
    target.rlName = null;
    target.rightPhone = null;
    target.rlPhone = null;
    target.rlMail = null;
    target.rlPost = null;
    target.rightCompany = null;
    target.rlCompany = null;
    target.rightAddress = null;
    target.rlAddress = null;
    target.personLly = null;
    target.tvNum = null;
    target.lay1 = null;

    // Removing the listeners drops the anonymous listeners, which hold the target. Because target1
    // to target6 are nulled here, unbind can run only once per binding.
    target1.setOnClickListener(null);
    target1 = null;
    target2.setOnClickListener(null);
    target2 = null;
    target3.setOnClickListener(null);
    target3 = null;
    target4.setOnClickListener(null);
    target4 = null;
    target5.setOnClickListener(null);
    target5 = null;
    target6.setOnClickListener(null);
    target6 = null;
  }
}
