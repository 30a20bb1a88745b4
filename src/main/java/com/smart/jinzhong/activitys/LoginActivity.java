/*
 * Runs the login screen, which offers account-and-password sign-in and QQ or WeChat sign-in
 * through JShare. Every path first needs the agreement checkbox, whose state is kept in flag.
 * Password login checks the fields and judges strength with isPass before hashing. It then posts
 * to Contlor.Login and, depending on strength and the intent's id extra, returns to the caller,
 * opens MainActivity or opens UpdatePassActivity. Third-party login runs getUserLogin, then
 * getUserInfo, then otherLogin, which stores the returned sid and calls userInfo. userInfo fetches
 * the profile with that sid, posts "update" or "delete" over EventBus, and closes the screen on
 * success.
 */
package com.smart.jinzhong.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.wechat.Wechat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.LoginEntity;
import com.smart.jinzhong.entity.LoginResult;
import com.smart.jinzhong.entity.UserInfoEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.LogUtils;
import com.tencent.tauth.Tencent;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pass)
    EditText etPass;
    @BindView(R.id.loginSms)
    TextView loginSms;
    @BindView(R.id.sms_Login)
    TextView smsLogin;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.tv_loagin_1)
    TextView tvLoagin1;
    @BindView(R.id.tv_loagin_2)
    TextView tvLoagin2;
    @BindView(R.id.tv_loagin_3)
    TextView tvLoagin3;
    @BindView(R.id.tv_UserTreaty_btn)
    TextView tvUserTreatyBtn;
    @BindView(R.id.tv_conceal_btn)
    TextView tvConcealBtn;
    @BindView(R.id.lay1)
    LinearLayout lay1;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_registe_login)
    TextView tvRegisteLogin;
    /**
     * Session id from a third-party login response; userInfo sends this field, not the copy kept
     * in preferences, and only otherLogin assigns it.
     */
    private String sid;
    private String key;
    /**
     * Filled from the launching intent's "id" extra after a successful login. It keeps its
     * previous value, 0 at first, when the intent has no extras, because the exception from the
     * null bundle is caught. A bundle without the key yields 0. With a strong password, a value of
     * 1 makes passLogin close the screen instead of opening MainActivity.
     */
    private int id = 0;
    private String time;
    private String phone;
    private String pwd;
    private String colors;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Mirrors the agreement checkbox; getState reads it before any login request may start, so it
     * starts as false.
     */
    private Boolean flag = false;

    String sessionid;
    String phoneNumber;
    private String name;
    @BindView(R.id.ll_ys)
    LinearLayout llYs;
    Tencent mtencent;

    public String md5;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; those fields stay null until
        // this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initTitleView() {
        hidetitle();
    }

    @Override
    protected void initDetail() {
        // Theme name saved in preferences; the default empty string matches no case and so falls
        // to the red branch of setColor1.
        colors = sharedPreferencesHelper.getString("colors", "");
        setColor1(colors);
        // Keeps flag in step with the checkbox on every toggle.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                flag = b;
            }
        });
    }

    /**
     * A single handler serves every listed view; the switch dispatches on the clicked view's id.
     */
    @OnClick({R.id.loginSms, R.id.sms_Login, R.id.tv_loagin_1, R.id.tv_loagin_2, R.id.tv_loagin_3, R.id.tv_registe_login, R.id.tv_UserTreaty_btn, R.id.tv_conceal_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_registe_login:
                ActivityUtils.startActivity(this, RegisteActivity.class);
                // Closing here keeps the login screen from staying under the registration screen
                // on the back stack.
                finish();
                break;
            case R.id.tv_loagin_1://QQ和微信登录
                // The platform name constant passes through getUserInfo and later picks the server
                // endpoint in otherLogin.
                getUserLogin(QQ.Name);
                break;
            case R.id.tv_loagin_2:
                getUserLogin(Wechat.Name);
                break;
            case R.id.tv_loagin_3:
                Toast.makeText(mContext, "暂未开通", Toast.LENGTH_SHORT).show();
                break;
            case R.id.sms_Login:
                hideInput();
                passLogin();
                break;
            case R.id.loginSms:
                // Trims the input and strips inner spaces, so "138 1234 5678" becomes
                // "13812345678" before the pattern check; a failing number clears the field.
                phoneNumber = etPhone.getText().toString().trim().replace(" ", "");
                if (!isChinaPhoneLegal(phoneNumber)) {
                    etPhone.setText("");
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.tv_UserTreaty_btn:
                ActivityUtils.startActivity(this, HideActivity.class);
                break;
            case R.id.tv_conceal_btn:
                Bundle bundle = new Bundle();
                // The privacy policy opens in WebViewActivity, which takes the page address and
                // the title from this bundle.
                bundle.putString("url", "https://www.portal.example/index.php/show/news?infoid=63675");
                bundle.putString("title", "隐私政策");
                ActivityUtils.startActivityForBundleData(this, WebViewActivity.class, bundle);
                break;

            default:
                break;

        }
    }

    /**
     * Returns whether the agreement box is ticked. When it is not, this shows a toast and plays
     * the shake animation on the ll_ys row. Both login paths stop on false, and the keyboard is
     * hidden first.
     */
    public boolean getState() {
        hideInput();
        if (!flag) {
            Toast.makeText(LoginActivity.this, "请阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.translate_checkbox_shake);
            findViewById(R.id.ll_ys).startAnimation(shake);
        }
        return flag;

    }


    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no token and nothing to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Maps a stored theme name to the login button's background and the register link's text
     * colour. Any unrecognised value, including the empty default, gets the red pair.
     */
    public void setColor1(String color) {
        switch (color) {
            case "紫":
                smsLogin.setBackgroundResource(R.drawable.bg_zi_10);
                tvRegisteLogin.setTextColor(getResources().getColor(R.color.zi));
                break;
            case "蓝":
                smsLogin.setBackgroundResource(R.drawable.bg_lan_10);
                tvRegisteLogin.setTextColor(getResources().getColor(R.color.lan));
                break;
            case "绿":
                smsLogin.setBackgroundResource(R.drawable.bg_lv_10);
                tvRegisteLogin.setTextColor(getResources().getColor(R.color.lv));
                break;
            case "黄":
                smsLogin.setBackgroundResource(R.drawable.bg_huang_10);
                tvRegisteLogin.setTextColor(getResources().getColor(R.color.huang));
                break;
            case "红":
                smsLogin.setBackgroundResource(R.drawable.bg_red_10);
                tvRegisteLogin.setTextColor(getResources().getColor(R.color.red));
                break;
            case "青":
                smsLogin.setBackgroundResource(R.drawable.bg_qing_10);
                tvRegisteLogin.setTextColor(getResources().getColor(R.color.qing));
                break;
            default:
                smsLogin.setBackgroundResource(R.drawable.bg_red_10);
                tvRegisteLogin.setTextColor(getResources().getColor(R.color.red));
                break;
        }
    }

    //用户名、密码登录
    public void passLogin() {
        // No request is sent until the agreement is accepted.
        if (!getState()) {
            return;
        }
        name = etPhone.getText().toString().trim();
        pwd = etPass.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastLong("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToastLong("密码不能为空");
            return;
        }
        Log.e(TAG, "passLogin: " + name);
        // Enforces the minimum length of 8 on the plain password, so a 7-character entry such as
        // "abc123!" stops here with a toast.
        if (name == null || name == "" || pwd == null || pwd == "" || pwd.length() < 8) {
            showToastLong("账号密码不能为空，且密码长度不能小于8位");
            return;
        }
        // Strength must be judged on the plain text, because the next line replaces pwd with its
        // Contlor.md5 form. That form is what the server and UpdatePassActivity receive.
        final boolean strong = isPass(pwd);
        pwd = Contlor.md5(pwd);
        OkGo.<String>post(Contlor.Login)
                .params("name", name)
                .params("pwd", pwd)
                .execute(new HttpCallBack(LoginActivity.this) {
                    @Override
                    protected void success(String data) {

                        // The response is wrapped in WrpRspEntity and parsed with
                        // GsonTypeAdapterFactory registered; the anonymous TypeToken keeps the
                        // generic LoginEntity type for Gson.
                        WrpRspEntity<LoginEntity> result = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).
                                create().fromJson(data, new TypeToken<WrpRspEntity<LoginEntity>>() {
                        }.getType());
                        // Success needs both status 1 and a non-null sid; anything else clears
                        // both fields and shows the server's message.
                        if (result.getStatus() == 1 && result.getData().getSid() != null) {//登录成功
                            // The session and the user name are kept in preferences, but the sid
                            // field is not set here.
                            sharedPreferencesHelper.putString("sid", result.getData().getSid());
                            sharedPreferencesHelper.putString("userName", name);
                            Bundle extras = getIntent().getExtras();
                            try {
                                id = extras.getInt("id");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Tells EventBus subscribers that the login state changed before this
                            // screen decides where to go.
                            EventBus.getDefault().post(new EventMessage("update"));

                            // The profile fetch here runs only if an earlier third-party response
                            // already left a sid in the field.
                            if (!TextUtils.isEmpty(sid)) {
                                userInfo();
                            }
                            // Strong password with id 1 closes the screen and returns to whatever
                            // opened it. Strong otherwise opens MainActivity. A weak password
                            // forces a change in UpdatePassActivity, which gets the hashed
                            // password as oldPwd together with the name.
                            if (strong && id == 1) {
                                finish();
                            } else {
                                if (strong) {
                                    ActivityUtils.startActivity(LoginActivity.this, MainActivity.class);
                                    finish();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("oldPwd", pwd);
                                    bundle.putString("name", name);
                                    ActivityUtils.startActivityForBundleData(LoginActivity.this, UpdatePassActivity.class, bundle);
                                    finish();
                                }
                            }
                        } else {//登录失败
                            // On failure both inputs are cleared, so the user retypes both.
                            etPass.setText("");
                            etPhone.setText("");
                            showToastLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Keeps HttpCallBack's own error handling and adds a log of the exception.
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                    }
                });
    }


    //验证手机号码
    public static boolean isChinaPhoneLegal(String str) {
        // Matches eleven digits: 1, then 3 to 9, then nine more digits. "13812345678" passes,
        // "12812345678" fails on the second digit, and a ten-digit number fails on length.
        String regExp = "^((1[3-9][0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    //验证是否强密码
    public static boolean isPass(String str) {
        // Accepts 8 to 20 characters drawn from digits, letters and non-word symbols. The
        // lookaheads reject strings made from only one or two of those classes, so all three must
        // appear. "abc12345" fails and "abc123!@" passes. Underscore is a word character outside
        // the allowed set, so any password containing it fails.
        String regExp = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![0-9a-zA-Z]+$)(?![0-9\\W]+$)(?![a-zA-Z\\W]+$)[0-9A-Za-z\\W]{8,20}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public void getUserLogin(final String platname) {
        // Same agreement gate as password login; nothing reaches JShare while the box is unticked.
        if (!getState()) {
            return;
        } else {
            Log.e("TAG", "==" + JShareInterface.getPlatformList().toString());
            // An existing authorisation skips the prompt and goes straight to the profile fetch.
            if (JShareInterface.isAuthorize(platname)) {// 判断指定平台是否已经完成授权
                getUserInfo(platname);
            } else {// 此处需手动授权
                // Action code 1 marks authorisation. Only a completed one that carries an
                // AccessTokenInfo moves on to getUserInfo; errors and cancels are only logged.
                JShareInterface.authorize(platname, new AuthListener() {
                    @Override
                    public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                        // action 1: 授权
                        if (action == 1 && data instanceof AccessTokenInfo) {
                            AccessTokenInfo info = (AccessTokenInfo) data;
                            long expiration = info.getExpiresIn();// token过期时间
                            String openid = info.getOpenid();// openid
                            String originData = data.getOriginData();// 原始数据
                            LogUtils.e("c:" + openid + ",expiration:" + expiration);
                            LogUtils.e("originData:" + originData);
                            LogUtils.e("授权后信息" + data);
                            Log.e(TAG, "onComplete: ");
                            getUserInfo(platname);
                        }
                    }

                    @Override
                    public void onError(Platform platform, int action, int errorCode, Throwable
                            error) {
                        if (action == 1) {
                            Log.e(TAG, "onError: ");
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        if (action == 1) {
                            Log.e(TAG, "onCancel: ");
                        }
                    }
                });
            }
        }
    }

    public static void removeAuthorize(String platName, AuthListener listener) {

        // Clears JShare's stored authorisation for platName and logs the result through Logger; a
        // cancel is ignored.
        JShareInterface.removeAuthorize(platName, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
                Logger.dd(TAG, "onComplete:" + platform + ",action:" + action + ",data:" + baseResponseInfo);
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                Logger.dd(TAG, "onError:" + platform + ",action:" + action + ",error:" + error);
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });

    }

    public void getUserInfo(final String platname) {
        // Action code 8 marks a profile fetch. On success the openid, nickname and avatar URL go
        // to otherLogin with the platform name; a failed or cancelled fetch shows a toast.
        JShareInterface.getUserInfo(platname, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                // action 8: 获取用户信息
                if (action == 8 && data instanceof UserInfo) {
                    UserInfo info = (UserInfo) data;
                    String openid = info.getOpenid();// openid
                    String name = info.getName();// 用户昵称
                    String imageUrl = info.getImageUrl();// 用户头像
                    int gender = info.getGender();// 用户性别
                    String originData = data.getOriginData();// 原始数据
                    data.toString();
                    LogUtils.i("openid:" + openid + ",name:" + name + ",gender:" + gender + ",imageUrl:" + imageUrl);
                    LogUtils.i("originData:" + originData);
                    otherLogin(openid, platname, name, imageUrl);
                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                if (action == 8) {
                    showToastLong("获取个人信息失败");

                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (action == 8) {
                    showToastLong("取消获取个人信息");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Exchanges a third-party openid for a session sid. Only a loginType of "QQ" or "Wechat" sends
     * a request, and each endpoint takes its own openid parameter name. On status 1 the sid goes
     * into the field and into preferences, then userInfo follows. On this path, only userInfo's
     * success closes the screen.
     */
    private void otherLogin(String openId, String loginType, String nickName, String photo) {
        Log.e(TAG, "otherLogin: " + loginType);
        Map<String, String> map = new WeakHashMap<>();
        map.put("openId", openId);
        map.put("loginType", loginType);
        map.put("nick_name", nickName);
        map.put("photo", photo);
        Gson gson = new Gson();
        gson.toJson(map);
        Log.e("daying",""+photo);
        if (loginType.equals("QQ")) {
            OkGo.<String>post(Contlor.QQLogin)
                    .params("qqopenid", openId)
                    .params("nickname", nickName)
                    .params("icon", photo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Parsed with the same adapter factory as the password response, into
                            // LoginResult.
                            WrpRspEntity<LoginResult> result = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).
                                    create().fromJson(response.body(), new TypeToken<WrpRspEntity<LoginResult>>() {
                            }.getType());
                            Log.e(TAG, "onSuccess: " + gson.toJson(result));
                            // A status other than 1 only logs the parsed result and leaves the
                            // screen open.
                            if (result.getStatus() == 1) {
                                sid = result.getData().getSid();
                                sharedPreferencesHelper.putString("sid", sid);
                                Bundle extras = getIntent().getExtras();
                                // Same rule as in passLogin: a missing extras bundle leaves id
                                // unchanged.
                                try {
                                    id = extras.getInt("id");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(sid)) {
                                    userInfo();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            Log.e(TAG, "onError: " + response.getException());
                        }
                    });
        }
        // The WeChat branch mirrors the QQ one but overrides no onError, so failures get
        // StringCallback's default handling.
        if (loginType.equals("Wechat")) {
            OkGo.<String>post(Contlor.WXLogin)
                    .params("wxopenid", openId)
                    .params("nickname", nickName)
                    .params("icon", photo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            WrpRspEntity<LoginResult> result = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).
                                    create().fromJson(response.body(), new TypeToken<WrpRspEntity<LoginResult>>() {
                            }.getType());
                            if (result.getStatus() == 1) {
                                sid = result.getData().getSid();
                                sharedPreferencesHelper.putString("sid", sid);
                                Bundle extras = getIntent().getExtras();
                                try {
                                    id = extras.getInt("id");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(sid)) {
                                    userInfo();
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Checks the session by fetching the profile with the sid field. Status 1 posts "update" and
     * closes the screen; any other status posts "delete" and keeps it open.
     */
    public void userInfo() {
        OkGo.<String>get(Contlor.UserInfo)
                .params("sid", sid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Uses plain Gson without the adapter factory that the login responses
                        // use.
                        WrpRspEntity<UserInfoEntity> userInfo = new Gson().fromJson(response.body(), new TypeToken<WrpRspEntity<UserInfoEntity>>() {
                        }.getType());
                        if (userInfo.getStatus() == 1) {
                            EventBus.getDefault().post(new EventMessage("update"));
                            finish();
                        } else {
                            EventBus.getDefault().post(new EventMessage("delete"));
                        }
                    }
                });
    }

}
