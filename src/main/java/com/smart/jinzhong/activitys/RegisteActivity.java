/*
 * Registration screen: it reads a user name and a password typed twice, requires the agreement
 * checkbox to be ticked, and posts the name with an MD5 hash of the password to the register
 * endpoint. On a status of 1 it logs in at once with the same name and hash, stores the returned
 * sid and user name in shared preferences and opens the main screen, while this screen finishes.
 * The checkbox listener keeps the agreement state in a field that getState reads before every
 * attempt. The binding class fills the view fields and routes clicks to onViewClicked, and
 * initDetail tints the button and login link from a saved theme colour.
 */
package com.smart.jinzhong.activitys;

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

import butterknife.ButterKnife;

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
import com.smart.jinzhong.entity.LoginEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;

public class RegisteActivity extends BaseActivity {
    private static final String TAG = RegisteActivity.class.getSimpleName();
    /**
     * The view fields below are assigned by the binding class and set back to null by its unbind,
     * so they are usable only while bound.
     */
    EditText etPhone;
    TextView registeBtn;
    TextView tv1;
    TextView tvLoginRegiste;
    EditText etPaw;
    EditText etPwd1;

    CheckBox checkbox;
    TextView tvUserTreatyBtn;
    TextView tvConcealBtn;

    LinearLayout llYs;

    private String name, pwd;
    private String pwd1;
    /**
     * Agreement state copied from the checkbox; it starts false, so registration is refused until
     * the box is ticked.
     */
    private Boolean flag = false;
    private String colors;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_registe;
    }

    @Override
    protected void initTitleView() {

    }

    @Override
    protected void initDetail() {

        // Theme colour saved under the key colors; the empty default falls through to the red
        // branch of setColor1.
        colors = sharedPreferencesHelper.getString("colors", "");
        setColor1(colors);

        // Only this listener updates flag; the checkbox's click is also forwarded to onViewClicked
        // but matches no case there.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                flag = b;
            }
        });


    }

    // 根据主题色设置按钮背景和文字颜色，未知颜色按红色处理
    public void setColor1(String colors) {
        switch (colors) {
            case "红":
                registeBtn.setBackgroundResource(R.drawable.bg_red_10);
                tvLoginRegiste.setTextColor(getResources().getColor(R.color.red));
                break;
            case "紫":
                registeBtn.setBackgroundResource(R.drawable.bg_zi_10);
                tvLoginRegiste.setTextColor(getResources().getColor(R.color.zi));
                break;
            case "蓝":
                registeBtn.setBackgroundResource(R.drawable.bg_lan_10);
                tvLoginRegiste.setTextColor(getResources().getColor(R.color.lan));
                break;
            case "绿":
                registeBtn.setBackgroundResource(R.drawable.bg_lv_10);
                tvLoginRegiste.setTextColor(getResources().getColor(R.color.lv));
                break;
            case "黄":
                registeBtn.setBackgroundResource(R.drawable.bg_huang_10);
                tvLoginRegiste.setTextColor(getResources().getColor(R.color.huang));
                break;
            case "青":
                registeBtn.setBackgroundResource(R.drawable.bg_qing_10);
                tvLoginRegiste.setTextColor(getResources().getColor(R.color.qing));
                break;
            default:
                registeBtn.setBackgroundResource(R.drawable.bg_red_10);
                tvLoginRegiste.setTextColor(getResources().getColor(R.color.red));
                break;
        }
    }

    /**
     * 隐藏输入法键盘
     */
    protected void hideInput() {
        //InputMethodManager提供与输入法交互的方法。
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //窗口表示由系统管理的特定视图层次结构和输入焦点。
        View v = getWindow().peekDecorView();
        if (null != v) {
            //从指定的视图请求隐藏输入法键盘。
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Validates the input and sends the registration request; each failed check shows a toast and
     * returns before any network call.
     */
    public void registe() {
        //user/register
        if (!getState()) {
            return;
        }
        // Values are trimmed, so input of only spaces counts as empty in the checks below.
        name = etPhone.getText().toString().trim();
        pwd = etPaw.getText().toString().trim();
        pwd1 = etPwd1.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastLong("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd1)) {
            showToastLong("密码不能为空");
            return;
        }
        if (!LoginActivity.isPass(pwd) || pwd == null || pwd == "") {
            showToastLong("密码长度8-20位，且必须包含数字、字母、特殊符号");
            return;
        }
        // The match is checked on the plain text, and then pwd is replaced by its MD5 hash; typing
        // the same password twice therefore posts only the hash, and the follow-up login sends
        // that same hash.
        if (pwd.equals(pwd1)) {
            // 加密
            pwd = Contlor.md5(pwd);
        } else {
            // On a mismatch both password fields are cleared so the user enters the pair again.
            showToastLong("密码不一致，请重新输入");
            etPwd1.setText("");
            etPaw.setText("");
            return;
        }
        // Asynchronous post; onSuccess runs later, and only the parsed status decides success.
        OkGo.<String>post(Contlor.BaseUrl + "user/register")
                .params("name", name)
                .params("pwd", pwd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create();
                        // Parsed as a raw WrpRspEntity, since only the status and message are
                        // checked and data is only logged.
                        WrpRspEntity rspEntity = gson.fromJson(response.body(), new TypeToken<WrpRspEntity>() {
                        }.getType());
                        Log.e(TAG, "onSuccess: " + rspEntity.getData());
                        if (rspEntity.getStatus() == 1) {
                            showToastLong("注册成功");
                            // finish() runs right after the login request is queued, before its
                            // reply arrives, so the main screen is opened from the login callback,
                            // not from here.
                            passLogin(name, pwd);
                            finish();
                        } else {
                            showToastLong("注册失败," + rspEntity.getMessage());
                        }
                    }
                });
    }

    // 注册后直接登录
    public void passLogin(String name, String pwd) {
        Log.e(TAG, "passLogin: " + name);
        OkGo.<String>post(Contlor.Login)
                .params("name", name)
                .params("pwd", pwd)
                .execute(new HttpCallBack(this) {
                    @Override
                    protected void success(String json) {

                        Gson gson = new Gson();
                        WrpRspEntity<LoginEntity> rspEntity = gson.fromJson(json, new TypeToken<WrpRspEntity<LoginEntity>>() {
                        }.getType());
                        {
                            if (rspEntity.getStatus() == 1 && rspEntity.getData().getSid() != null) {
                                sharedPreferencesHelper.putString("sid", rspEntity.getData().getSid());
                                sharedPreferencesHelper.putString("userName", name);
                                ActivityUtils.startActivity(RegisteActivity.this, MainActivity.class);
                            } else {
                                showToastLong("" + rspEntity.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Handles clicks forwarded by the binding; the register button hides the keyboard first, and
     * clicks on the checkbox or agreement row match no case.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.registe_btn:
                hideInput();
                registe();
                break;
            case R.id.tv_UserTreaty_btn:
                ActivityUtils.startActivity(RegisteActivity.this, HideActivity.class);
                break;
            case R.id.tv_conceal_btn:
                // The privacy policy page opens in the web view, with its URL and title passed in
                // a bundle.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.portal.example/index.php/show/news?infoid=63675");
                bundle.putString("title", "隐私政策");
                ActivityUtils.startActivityForBundleData(RegisteActivity.this, WebViewActivity.class, bundle);

                break;
            case R.id.tv_login_registe:
                ActivityUtils.startActivity(RegisteActivity.this, LoginActivity.class);
                break;
        }
    }

    /**
     * Gate checked by registe: when the box is unticked it shows a toast and shakes the agreement
     * row. It returns the current agreement state.
     */
    public boolean getState() {
        hideInput();
        if (!flag) {
            Toast.makeText(RegisteActivity.this, "请阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
            //加载动画资源文件
            Animation animationToLeft = AnimationUtils.loadAnimation(RegisteActivity.this,
                    R.anim.translate_checkbox_shake);
            //让协议勾选行抖动提示
            llYs.findViewById(R.id.ll_ys).startAnimation(animationToLeft);
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the view fields and click listeners; a required view missing from the layout makes
        // this fail.
        ButterKnife.bind(this);
    }
}
