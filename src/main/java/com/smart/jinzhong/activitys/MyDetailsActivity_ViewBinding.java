/*
 * Wires the views of the details screen to fields of a MyDetailsActivity and sends clicks on seven
 * of them to the target's single onViewClicked(View) method. The constructor finds each view by id
 * in source, casts it and stores it on target. For each clickable view it also keeps a private
 * reference and attaches a debouncing listener. unbind undoes this: it nulls the target's fields,
 * then detaches each listener through the stored references and drops them, so it relies on the
 * constructor having run first.
 */
package com.smart.jinzhong.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyDetailsActivity_ViewBinding<T extends MyDetailsActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of the seven fields below keeps one view that the constructor gave a click listener, so
   * unbind can detach the listener later without looking the view up again.
   */
  private View view2131296612;

  private View view2131296871;

  private View view2131296882;

  private View view2131296891;

  private View view2131296886;

  private View view2131296881;

  private View view2131296607;

  /**
   * Every view is looked up at once. Utils.findRequiredView throws IllegalStateException naming
   * the field when an id is missing from source, and castView throws when the view has another
   * class, so a layout change fails here rather than later as a null field.
   */
  public MyDetailsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", CircleImageView.class);
    view2131296612 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, then passes the clicked view on as p0, so onViewClicked has to branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_1, "field 'rl1' and method 'onViewClicked'");
    target.rl1 = Utils.castView(view, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.right1 = Utils.findRequiredViewAsType(source, R.id.right_1, "field 'right1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.right2 = Utils.findRequiredViewAsType(source, R.id.right_2, "field 'right2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    target.right3 = Utils.findRequiredViewAsType(source, R.id.right_3, "field 'right3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_pwd, "field 'rlPwd' and method 'onViewClicked'");
    target.rlPwd = Utils.castView(view, R.id.rl_pwd, "field 'rlPwd'", RelativeLayout.class);
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
    target.right4 = Utils.findRequiredViewAsType(source, R.id.right_4, "field 'right4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_mail, "field 'rlMail' and method 'onViewClicked'");
    target.rlMail = Utils.castView(view, R.id.rl_mail, "field 'rlMail'", RelativeLayout.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    // view_1 is stored as a plain View, so no cast is checked for it.
    target.view = Utils.findRequiredView(source, R.id.view_1, "field 'view'");
    // The left image gets only a click listener and no field on target, so unbind clears nothing
    // for it apart from that listener.
    view = Utils.findRequiredView(source, R.id.iv_left_image, "method 'onViewClicked'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local before super.unbind(), so the fields below can still be
    // cleared whatever the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.ivPhoto = null;
    target.tvNames = null;
    target.rl1 = null;
    target.tvName = null;
    target.right1 = null;
    target.rlName = null;
    target.tvSex = null;
    target.right2 = null;
    target.rlSex = null;
    target.tvPwd = null;
    target.right3 = null;
    target.rlPwd = null;
    target.tvMail = null;
    target.right4 = null;
    target.rlMail = null;
    target.rlLayout = null;
    target.view = null;

    // Listeners are removed only after the fields are cleared. Each stored view is then set to
    // null, so this binding no longer holds the layout.
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
