/*
 * Looks up the login screen's views by resource id, stores them in the activity's fields, and
 * clears those fields on unbind. The one-argument constructor searches the window's decor view,
 * and the two-argument one accepts any root view. A second unbind call throws.
 */
package com.smart.jinzhong.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.jinzhong.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Passes the decor view as the root, so every id is searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    // A lookup throws if the id is absent or the view is of another class, and the quoted text
    // names the field in that error.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    target.remember_password = Utils.findRequiredViewAsType(source, R.id.remember_password, "field 'remember_password'", ImageView.class);
    // back, login and registe are stored as plain View, with no class check.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.login = Utils.findRequiredView(source, R.id.login, "field 'login'");
    target.registe = Utils.findRequiredView(source, R.id.registe, "field 'registe'");
    target.menu_qq = Utils.findRequiredViewAsType(source, R.id.menu_qq, "field 'menu_qq'", ImageView.class);
    target.menu_weixin = Utils.findRequiredViewAsType(source, R.id.menu_weixin, "field 'menu_weixin'", ImageView.class);
    target.menu_xinlang = Utils.findRequiredViewAsType(source, R.id.menu_xinlang, "field 'menu_xinlang'", ImageView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared here, a repeat call fails at the null check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.mUserName = null;
    target.mPassword = null;
    target.remember_password = null;
    target.back = null;
    target.login = null;
    target.registe = null;
    target.menu_qq = null;
    target.menu_weixin = null;
    target.menu_xinlang = null;
    target.liveShare = null;
  }
}
