/*
 * Runs the login screen: account login by username and password, plus third-party login through QQ
 * and WeChat, with the result saved locally and set as the app's current user. Each successful
 * path ends in the same chain: a server call yields a UserResultBean, and status 1 with mob_yz "1"
 * goes to loginOk, while any other mob_yz opens BindPhoneDialog so executeBind can verify a phone
 * before loginOk. The third-party branch first calls ThirdPartyLogin with the provider's openid,
 * then fetches the profile with getInfo. QQ results arrive through SDK listeners and a main-thread
 * Handler, and WeChat results through a broadcast registered in initViews and removed in
 * onDestroy. The fields userResult, isOtherLogin and clickcount carry state between these
 * asynchronous steps.
 */
package com.smart.jinzhong.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.BaseInfo;
import com.smart.core.cmsdata.model.oldversion.OtherLogin;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.BindPhoneDialog;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.newproject.bean.UserResultBean;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:登陆
 */

public class UserLoginActivity extends RxBaseActivity implements View.OnClickListener {
    /**
     * Username input; startToLogin posts its trimmed text as "username", and initViews refills it
     * from saved preferences when remember-password is on.
     */
    @BindView(R.id.login_username)
    EditText mUserName;
    /**
     * Password input; startToLogin posts the trimmed text but loginOk stores the untrimmed text,
     * so " abc " is sent as "abc" and saved as " abc ".
     */
    @BindView(R.id.login_password)
    EditText mPassword;
    //记住密码标志
    private boolean isRemember = false;
    //记住密码
    @BindView(R.id.remember_password)
    ImageView remember_password;
    /**
     * Saved credentials from PreferencesHelper.getUser(); initViews reads index 0 as the username
     * and index 1 as the password.
     */
    private String[] Userinfor;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.login)
    View login;
    @BindView(R.id.registe)
    View registe;
    /**
     * 三方登录
     */
    @BindView(R.id.menu_qq)
    ImageView menu_qq;
    @BindView(R.id.menu_weixin)
    ImageView menu_weixin;
    @BindView(R.id.menu_xinlang)
    ImageView menu_xinlang;
    /**
     * 去掉的底部分享
     */
    @BindView(R.id.live_share)
    ImageView liveShare;

    private UserResultBean curUser;


    /**
     * Opens the phone-binding dialog for accounts whose mob_yz is not "1"; confirming passes phone
     * and code to executeBind, and cancelling leaves the user on this screen without logging in.
     * The dialog is kept in mDialog so executeBind can dismiss it on success.
     */
    private void BindPhone() {
        mDialog = new BindPhoneDialog(this, new BindPhoneDialog.BindCallBackListener() {
            @Override
            public void onOk(String phone, String code) {
                executeBind(phone, code);
            }

            @Override
            public void onCancel() {

            }
        });
        mDialog.show();
    }

    /**
     * Last server reply from account login or getInfo; executeBind reads its sid and loginOk takes
     * its user, so it must be set before the bind dialog opens, which both callers of BindPhone
     * do.
     */
    UserResultBean userResult;
    private BindPhoneDialog mDialog;

    /**
     * Second step of third-party login: fetches the full profile by uid and applies the same
     * mob_yz rule as account login. It hides the progress bar that StartOtherLogin left visible,
     * on both success and error.
     */
    private void GetUserinfor(UserResultBean.User u) {
        RetrofitHelper.getJinZhongApi()
                .getInfo(u.getUid())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        hideProgressBar();
                        userResult = (UserResultBean) obj;
                        if (userResult.getStatus() == 1) {
                            // Only the exact string "1" counts as verified; any other value, such
                            // as "0", routes to phone binding instead of login.
                            if (userResult.getUser().getMob_yz().equals("1")) {
                                ToastHelper.showToastShort("登录成功");
                                loginOk(userResult.getUser());
                            } else {
                                ToastHelper.showToastShort("请先实名认证");
                                BindPhone();
                            }

                        } else {
                            ToastHelper.showToastShort(userResult.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Guard against repeated third-party starts; a menu click resets it to 0, and each QQ profile
     * message adds 1 before calling StartOtherLogin.
     */
    private int clickcount = 0;
    /**
     * Tells loginOk whether the typed password applies; StartOtherLogin sets it and startToLogin
     * clears it.
     */
    private boolean isOtherLogin = false;

    /**
     * @param trueName   用户名
     * @param send_string 密码=openid
     * @param icon        头像
     * @param type        qq wx  sina
     */
    final void StartOtherLogin(String trueName, String send_string, String icon, String type) {
        // Worked case: after a QQ click resets the count, the first profile message makes it 1 and
        // the call proceeds; a second one before another click makes it 2, so it is dropped and
        // the count returns to 0. The WeChat broadcast does not raise the count.
        if (clickcount >= 2) {
            clickcount = 0;
            return;
        }
        isOtherLogin = true;
        showProgressBar();
        // Only openid, icon and truename are sent; the type argument is not part of the request.
        Map<String, String> map = new HashMap<>();
        map.put("openid", send_string);
        map.put("icon", icon);
        map.put("truename", trueName);
        RetrofitHelper.getJinZhongApi()
                .ThirdPartyLogin(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {

                        UserResultBean b = ((UserResultBean) obj);
                        if (b.getStatus() == 1) {
                            // On status 1 the toast shows the fixed initial password text, and the
                            // progress bar stays up until GetUserinfor finishes.
                            ToastHelper.showToastShort("注册成功,初始密码：" + "123456");
                            GetUserinfor(b.getUser());
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort(b.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Submits phone and verification code for the account held in userResult, identified by its
     * sid. On status 1 it closes the dialog and finishes login; otherwise the dialog stays open
     * with the server message so the user can retry.
     */
    private void executeBind(String phone, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("yznum", code);
        map.put("sid", userResult.getUser().getSid());
        RetrofitHelper.getJinZhongNewApi()
                .memberPhone(map)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object obj) throws Exception {
                        hideProgressBar();
                        BaseInfo baseInfo = (BaseInfo) obj;
                        if (baseInfo.getStatus() == 1) {
                            ToastHelper.showToastShort("认证成功");
                            mDialog.dismiss();
                            loginOk(userResult.getUser());
                        } else {
                            ToastHelper.showToastShort(baseInfo.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgressBar();

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Final step of every login path: persists name, password, uid, icon and sid through
     * saveNewUser, makes the user current in MyApplication and closes the screen. For third-party
     * logins the server's password is kept; for account login it is replaced with the typed text.
     */
    private void loginOk(UserResultBean.User user) {
        if (!isOtherLogin) {
            user.setPassword(mPassword.getText().toString());
        }
        // Concatenating with an empty string turns the icon into a String, so a null icon is
        // stored as the text "null".
        PreferencesHelper.getInstance().saveNewUser(user.getUsername(), user.getPassword(), user.getUid(), user.getIcon() + "", user.getSid());
        MyApplication.getInstance().setCurrentUser(user);
        finish();
    }

    /**
     * 登陆
     */
    private void startToLogin() {
        // An existing current user short-circuits the method, so no second login request is sent
        // from this screen.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            ToastHelper.showToastShort("用户已登录");
            finish();
            return;
        }
        // When either check fails, nothing is sent and no message is shown here; the validation
        // rules live in StringUtil.
        if (StringUtil.isUsernameOk(mUserName.getText().toString())
                && StringUtil.isPaswordOk(mPassword.getText().toString())) {
            //填写完整信息了
            isOtherLogin = false;
            showProgressBar();
            Map<String, String> map = new HashMap<>();
            map.put("username", mUserName.getText().toString().trim());
            map.put("password", mPassword.getText().toString().trim());
            RetrofitHelper.getJinZhongNewApi()
                    .Login(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object obj) throws Exception {
                            hideProgressBar();
                            userResult = (UserResultBean) obj;
                            if (userResult.getStatus() == 1) {
                                if (userResult.getUser().getMob_yz().equals("1")) {
                                    ToastHelper.showToastShort("登录成功");
                                    loginOk(userResult.getUser());
                                } else {
                                    ToastHelper.showToastShort("请先实名认证");
                                    BindPhone();
                                }
                            } else {
                                hideProgressBar();
                                ToastHelper.showToastShort(userResult.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgressBar();

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        }
    }

    /**
     * QQ登录
     */
    private void startToQQLogin() {
        // The instance is kept in the static mTencent because initOpenidAndToken and
        // updateUserInfo read the token and openid from it.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", UserLoginActivity.this);
        mTencent.login(this, "all", qqLoginListener);
        Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
    }


    /**
     * Runs after QQ authorization: stores the token and openid, then requests the QQ profile,
     * which continues in updateUserInfo.
     */
    IUiListener qqLoginListener = new BaseUiListener() {
        @Override
        protected void onJsonResult(JSONObject jsonObject) {
            Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
            initOpenidAndToken(jsonObject);
            updateUserInfo();
        }


    };

    /**
     * Copies access_token, expires_in and openid from the QQ reply into mTencent only if all three
     * are non-empty; a missing key throws inside the try and is ignored, leaving the previous
     * token in place.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }

    }

    /**
     * what=1 时用取到的QQ用户信息发起三方登录
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            // Only what 1 is handled; the what 0 message that updateUserInfo sends with the raw
            // response is ignored. The handler is created on the activity's main thread, so
            // StartOtherLogin runs there and may touch views.
            if (msg.what == 1) {
                OtherLogin o = (OtherLogin) msg.obj;
                clickcount++;
                StartOtherLogin(o.getNickname(), o.getOpenid(), o.getIocn(), o.getType());
            }
        }

    };

    /**
     * 三方登录后的更新
     */
    final void updateUserInfo() {
        // Requires a prior QQ login that created mTencent; without it nothing happens.
        if (mTencent != null) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onComplete(final Object response) {
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    messageHandler.sendMessage(msg);
                    // JSON parsing runs on a new thread, and its result is handed back through
                    // messageHandler rather than calling StartOtherLogin directly.
                    new Thread() {
                        @Override
                        public void run() {
                            JSONObject json = (JSONObject) response;
                            OtherLogin o = new OtherLogin();
                            // The icon is read from figureurl_qq_2 only when figureurl is present;
                            // if figureurl_qq_2 is absent, getString throws and the icon becomes
                            // empty. Without figureurl the icon is never set.
                            if (json.has("figureurl")) {
                                try {
                                    o.setIocn(json.getString("figureurl_qq_2"));
                                } catch (JSONException e) {
                                    o.setIocn("");
                                }
                            }
                            if (json.has("nickname")) {
                                try {
                                    o.setNickname(json.getString("nickname"));
                                } catch (JSONException e) {
                                    o.setNickname("");
                                }
                            }
                            // The openid comes from mTencent, set earlier by initOpenidAndToken,
                            // not from the profile JSON.
                            o.setOpenid(mTencent.getOpenId());
                            o.setType("qq");
                            Message msg = new Message();
                            msg.obj = o;
                            msg.what = 1;
                            messageHandler.sendMessage(msg);
                        }

                    }.start();
                }

                // Profile errors and cancellations are ignored, so no third-party login request is
                // made in those cases.
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onCancel() {

                }
            };
            // UserInfo needs the token stored in mTencent, so this must follow initOpenidAndToken.
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);

        }

    }

    /**
     * 微信登录
     */
    private void startToWenxingin() {
        // Registers the app with the WeChat SDK and sends an authorization request with userinfo
        // scope; the outcome is handled by mReceiver on the BC_WEIXING_LOGIN broadcast, not here.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);

    }

    private IWXAPI api;

    private void startToSinaLogin() {

    }

    private void startToRegiste() {
        startActivity(new Intent(UserLoginActivity.this, UserRegisteActivity.class));
    }

    /**
     * qq
     */
    private UserInfo mInfo;
    public static Tencent mTencent;

    /**
     * Filters QQ SDK replies: null responses and empty JSON objects are dropped, and only
     * non-empty ones reach onJsonResult, which subclasses override. Errors and cancellations are
     * ignored.
     */
    class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }
            onJsonResult(jsonResponse);
        }

        protected void onJsonResult(JSONObject jsonResponse) {

        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the QQ login activity result to qqLoginListener so the SDK can deliver the
        // authorization reply.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(SmartContent.BC_WEIXING_LOGIN);
        // Registers the WeChat result receiver with a permission, so only senders holding
        // BC_WEIXING_LOGIN_PERMISSION can deliver it; onDestroy must unregister it.
        registerReceiver(mReceiver, myIntentFilter, SmartContent.BC_WEIXING_LOGIN_PERMISSION, null);

        //去掉底部的分享
        liveShare.setVisibility(View.GONE);

        // The saved remember flag decides both the checkbox state and whether stored credentials
        // are prefilled below.
        isRemember = PreferencesHelper.getInstance().getRememberPassword();
        remember_password.setOnClickListener(this);
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        registe.setOnClickListener(this);
        menu_qq.setOnClickListener(this);
        menu_weixin.setOnClickListener(this);
        menu_xinlang.setOnClickListener(this);

        mPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 检查长度是否超出
                StringUtil.checkEditLength(mPassword, s);
            }

        });
        mUserName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 检查长度是否超出
                StringUtil.checkEditLength(mPassword, s);
            }

        });

        // getUser() is checked for null first, so a remembered flag with no stored user leaves
        // both fields empty.
        if (isRemember
                && PreferencesHelper.getInstance().getUser() != null) {
            remember_password.setSelected(true);
            Userinfor = PreferencesHelper.getInstance().getUser();
            mUserName
                    .setText(Userinfor[0]);
            mPassword
                    .setText(Userinfor[1]);
        } else {
            remember_password.setSelected(false);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after super.onCreate; they stay null until this runs.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remember_password: {
                // Toggles the flag, the checkbox selection and the stored preference together, so
                // the next initViews sees the same state.
                if (isRemember) {
                    isRemember = false;
                    PreferencesHelper.getInstance().saveRememberPassword(false);
                    remember_password.setSelected(false);
                } else {
                    isRemember = true;
                    remember_password.setSelected(true);
                    PreferencesHelper.getInstance().saveRememberPassword(true);
                }
                break;
            }
            case R.id.menu_qq: {
                // Resetting clickcount lets a fresh QQ or WeChat attempt pass the guard in
                // StartOtherLogin.
                clickcount = 0;
                startToQQLogin();
                break;
            }
            case R.id.menu_weixin: {
                clickcount = 0;
                startToWenxingin();
                break;
            }
            case R.id.menu_xinlang: {
                startToSinaLogin();
                break;
            }
            case R.id.back: {

                finish();
                break;
            }
            case R.id.login: {

                startToLogin();
                break;
            }
            case R.id.registe: {

                startToRegiste();
                break;
            }
            default: {
                break;
            }

        }
    }

    /**
     * Receives the WeChat result and starts third-party login with truename, send_string as the
     * openid, and icon, each defaulting to empty when absent.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(SmartContent.BC_WEIXING_LOGIN)) {
                String trueName = intent.getExtras().getString("truename", "");
                String send_string = intent.getExtras().getString("send_string", "");
                String icon = intent.getExtras().getString("icon", "");
                StartOtherLogin(trueName, send_string, icon, "wx");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in initViews.
        unregisterReceiver(mReceiver);
    }
}
