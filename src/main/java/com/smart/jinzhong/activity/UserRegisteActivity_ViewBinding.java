/*
 * Connects UserRegisteActivity's view fields to its layout and later detaches them. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any given root and assigns each field by id. Each lookup fails if a required view is
 * missing or has the wrong type. unbind clears target and every field so the views are no longer
 * referenced, and it works only once.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class UserRegisteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private UserRegisteActivity target;

  @UiThread
  public UserRegisteActivity_ViewBinding(UserRegisteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRegisteActivity_ViewBinding(UserRegisteActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when the id is not found or the view's
    // class does not match.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.registe_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.registe_password, "field 'mPassword'", EditText.class);
    target.mPassword_again = Utils.findRequiredViewAsType(source, R.id.registe_password_again, "field 'mPassword_again'", EditText.class);
    target.registe_email = Utils.findRequiredViewAsType(source, R.id.registe_email, "field 'registe_email'", EditText.class);
    target.registe_now = Utils.findRequiredViewAsType(source, R.id.registe_now, "field 'registe_now'", Button.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // back is declared as a plain View, so this lookup does no type check.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.registeMain = Utils.findRequiredViewAsType(source, R.id.registe_main, "field 'registeMain'", LinearLayout.class);
    target.registeRealname = Utils.findRequiredViewAsType(source, R.id.registe_realname, "field 'registeRealname'", EditText.class);
    target.registePhone = Utils.findRequiredViewAsType(source, R.id.registe_phone, "field 'registePhone'", EditText.class);
    target.registeUserType = Utils.findRequiredViewAsType(source, R.id.registe_user_type, "field 'registeUserType'", TextView.class);
    target.registeGreadeid = Utils.findRequiredViewAsType(source, R.id.registe_greadeid, "field 'registeGreadeid'", EditText.class);
    target.registeJobnumber = Utils.findRequiredViewAsType(source, R.id.registe_jobnumber, "field 'registeJobnumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRegisteActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field set in the constructor, so the activity stops holding the views.
    target.mUserName = null;
    target.mPassword = null;
    target.mPassword_again = null;
    target.registe_email = null;
    target.registe_now = null;
    target.title = null;
    target.back = null;
    target.liveShare = null;
    target.registeMain = null;
    target.registeRealname = null;
    target.registePhone = null;
    target.registeUserType = null;
    target.registeGreadeid = null;
    target.registeJobnumber = null;
  }
}
