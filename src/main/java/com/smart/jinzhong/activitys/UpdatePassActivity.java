/*
 * Password change screen. initDetail reads the hashed old password and the account name from the
 * launching intent, and the session sid and skin colour from preferences, then wires the button to
 * updatePwd. updatePwd validates the input locally, hashes the new value with Contlor.md5 and
 * posts sid, oldpwd and newpwd to Contlor.UpdatePwd. The status of the parsed WrpRspEntity decides
 * between opening MainActivity and showing the server's message. setColor1 only restyles the
 * button.
 */
package com.smart.jinzhong.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.common.HttpCallBack;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;

/**
 * 修改密码
 * LoginActivity opens this after a login whose password is not strong enough, passing "oldPwd"
 * (already md5-hashed, as sent to user/login) and the account "name". The new password must pass
 * LoginActivity.isPass (8-20 characters with digits, letters and symbols); it is sent md5-hashed
 * with the stored sid, and on success the main screen opens.
 */
public class UpdatePassActivity extends BaseActivity {
    /**
     * Used only by the log line in the success handler of updatePwd.
     */
    private String TAG = UpdatePassActivity.class.getName();

    TextView tvUpdateName;
    EditText etNewPwd;
    EditText etNewPwd1;
    TextView updatePassBtn;

    /**
     * Holds a hash, never plain text; updatePwd compares it with the md5 of the new input and
     * sends it as oldpwd.
     */
    private String oldPwd;
    private String name;
    private String sid;
    private String colors;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update_pass;
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTvTextTitle("修改密码");
    }

    @Override
    protected void initDetail() {
        tvUpdateName = (TextView) findViewById(R.id.tv_update_name);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etNewPwd1 = (EditText) findViewById(R.id.et_new_pwd1);
        updatePassBtn = (TextView) findViewById(R.id.update_pass_btn);

        // Without extras both values fall back to empty strings, so the label shows only its
        // prefix and oldpwd is sent empty; getString with a default also covers a bundle that
        // lacks either key.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            oldPwd = extras.getString("oldPwd", "");
            name = extras.getString("name", "");
        } else {
            oldPwd = "";
            name = "";
        }
        sid = sharedPreferencesHelper.getString("sid", "");
        tvUpdateName.setText("账号：" + name);

        colors = sharedPreferencesHelper.getString("colors", "");
        // Must run after updatePassBtn is found above, because setColor1 sets that button's
        // background.
        setColor1(colors);
        updatePassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: both fields filled, strong enough, equal,
     * and different from the old password.
     */
    public void updatePwd() {
        // Both inputs are trimmed, so outer spaces never reach the strength check or the hash, and
        // a field of only spaces counts as empty.
        String pwd = etNewPwd.getText().toString().trim();
        String pwd1 = etNewPwd1.getText().toString().trim();
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd1)) {
            showToastLong("密码不能为空");
            return;
        }
        if (!LoginActivity.isPass(pwd)) {
            showToastLong("密码长度8-20位，且必须包含数字、字母、特殊符号");
            return;
        }
        if (!pwd.equals(pwd1)) {
            showToastLong("密码不一致，请重新输入");
            // Only a mismatch clears the fields; the other failed checks keep the typed text.
            etNewPwd.setText("");
            etNewPwd1.setText("");
            return;
        }
        final String newPwd = Contlor.md5(pwd);
        // The comparison is made on hashes because only the hashed old password is known here;
        // typing the old password again gives the same md5 string and is refused before any
        // request.
        if (newPwd.equals(oldPwd)) {
            showToastLong("新密码不能与原密码相同");
            return;
        }
        OkGo.<String>post(Contlor.UpdatePwd)
                .params("sid", sid)
                .params("oldpwd", oldPwd)
                .params("newpwd", newPwd)
                .execute(new HttpCallBack(UpdatePassActivity.this) {
                    @Override
                    protected void success(String body) {
                        // Parsed as the raw WrpRspEntity type because only status and message are
                        // read.
                        WrpRspEntity rsp = new GsonBuilder()
                                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                                .create().fromJson(body, new TypeToken<WrpRspEntity>() {
                                }.getType());
                        Log.e(TAG, "success: " + rsp.getMessage());
                        // Status 1 means success; any other status keeps the form open and shows
                        // the server's message.
                        if (rsp.getStatus() == 1) {
                            showToastLong("密码修改成功");
                            ActivityUtils.startActivity(UpdatePassActivity.this, MainActivity.class);
                            // finish comes after starting MainActivity, so back does not return to
                            // this form.
                            finish();
                        } else {
                            showToastLong(rsp.getMessage());
                        }
                    }
                });
    }

    /**
     * Paints the submit button in the saved theme colour; unknown or empty names get red.
     */
    public void setColor1(String colors) {
        switch (colors) {
            case "红":
                updatePassBtn.setBackgroundResource(R.drawable.bg_red_10);
                break;
            case "紫":
                updatePassBtn.setBackgroundResource(R.drawable.bg_zi_10);
                break;
            case "蓝":
                updatePassBtn.setBackgroundResource(R.drawable.bg_lan_10);
                break;
            case "绿":
                updatePassBtn.setBackgroundResource(R.drawable.bg_lv_10);
                break;
            case "黄":
                updatePassBtn.setBackgroundResource(R.drawable.bg_huang_10);
                break;
            case "青":
                updatePassBtn.setBackgroundResource(R.drawable.bg_qing_10);
                break;
            default:
                updatePassBtn.setBackgroundResource(R.drawable.bg_red_10);
                break;
        }
    }
}
