/*
 * Binds a phone number to the signed-in user. A code is first requested by SMS for the number. The
 * number and code are then sent with the session id stored in shared preferences. Clicks on the
 * get-code, save, checkbox and agreement views all reach onViewClicked, which checks the input,
 * copies phone and code into fields, and calls sms or savePhone. A successful save writes
 * "mobile", posts an "update" event and closes the screen. The back button offers a logout
 * instead, and the agreement text opens in a full-screen popup.
 */
package com.smart.jinzhong.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.RegisteEntity;
import com.smart.jinzhong.entity.WrapperRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.CountDownTimer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EtPhoneActivity extends BaseActivity {


    EditText etPhone;
    EditText etPhoneCode;
    TextView tvGetCode;
    TextView tvSave;
    CheckBox checkbox;
    TextView tvXieyi;

    /**
     * Set by onViewClicked just before sms or savePhone runs; those methods read these fields, not
     * the text boxes.
     */
    private String phone;
    private String code;
    /**
     * Session id read in initDetail and sent with the save request; it is empty if none was
     * stored.
     */
    private String sid;

    private static final String TAG = EtPhoneActivity.class.getName();

    private PopupWindow window;

    private RoundedImageView img_finsh;


    private Boolean flag = false;

    @Override
    protected void initDetail() {
        sid = sharedPreferencesHelper.getString("sid", "");
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Switches the save button's background: bg_lan_10 while the phone field has text,
                // bg_hui_10 when it is empty. This changes only the look, and save can still be
                // clicked either way.
                if (!TextUtils.isEmpty(charSequence + "")) {
                    Log.e(TAG, "onTextChanged: bg_lan_10");
                    tvSave.setBackgroundResource(R.drawable.bg_lan_10);
                } else {
                    Log.e(TAG, "onTextChanged: bg_lan_10");
                    tvSave.setBackgroundResource(R.drawable.bg_hui_10);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        getTvTextTitle().setVisibility(View.VISIBLE);
        getTvTextTitle().setText("绑定手机号码");
        getIvLeftImage().setVisibility(View.VISIBLE);

        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                returnPage(view);
            }
        });
    }


    /**
     * 点击不保存退出
     *
     * @param view
     */
    public void returnPage(View view) {

        // Leaving this screen counts as logging out. Confirming opens LoginActivity, posts
        // "delete" over EventBus and finishes; cancel only closes the dialog and the user stays
        // here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定退出登录？");
        builder.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                ActivityUtils.startActivity(EtPhoneActivity.this, LoginActivity.class);
                EventBus.getDefault().post(new EventMessage("delete"));
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and wires the four click handlers from EtPhoneActivity_ViewBinding
        // to onViewClicked.
        butterknife.ButterKnife.bind(this);
    }


    /**
     * 点击保存
     */
    public void savePhone() {

        //验证验证码，保存手机号
        OkGo.<String>get(Contlor.ValidPhone)
                .params("sid", sid)
                .params("phone", phone)
                .params("code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                        WrapperRspEntity wrapperRspEntity = gson.fromJson(response.body(),
                                new TypeToken<WrapperRspEntity>() {
                                }.getType());
                        // Only status 1 has any effect; any other status leaves the screen open
                        // with no message.
                        if (wrapperRspEntity.getStatus() == 1) {
                            sharedPreferencesHelper.putString("mobile", phone);
                            EventBus.getDefault().post(new EventMessage("update"));
                            finish();
                        }
                    }
                });
    }

    public void sms() {
        //走获取校验码接口
        OkGo.<String>get(Contlor.GetPhoneCheckNum)
                .params("phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e(TAG, "onSuccess: " + new Gson().toJson(response.body()));
                        RegisteEntity registeEntity = new RegisteEntity();
                        JSONObject logincode;
                        try {
                            Log.e(TAG, "onSuccess: " + new Gson().toJson(response.body()));
                            // Status and message are read from the body by hand. If that throws,
                            // the error is only printed and the entity keeps the status it had
                            // when it was created.
                            logincode = new JSONObject(response.body());
                            registeEntity.setStatus(logincode.getInt("status"));
                            registeEntity.setMessage(logincode.getString("message"));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (registeEntity.getStatus() == 1) {

                            // A new timer is created on tvGetCode for each request that returns
                            // status 1.
                            CountDownTimer countDownTimer = new CountDownTimer(tvGetCode, 60000, 1000);
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e(TAG, "onError: " + response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e(TAG, "onFinish: ");
                    }
                });

    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_phone;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // The text is trimmed before it is checked, so spaces around the number pass
                // neither into the empty check nor to the server.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastLong("请输入手机号码");
                    return;
                } else if (!LoginActivity.isChinaPhoneLegal(phone)) {
                    // An invalid number is wiped from the field before the toast, so the user has
                    // to type it again.
                    etPhone.setText("");
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    sms();
                }

                break;
            case R.id.tv_save:
                // Save reads the phone field again instead of reusing the value from the get-code
                // step. The number sent is whatever is typed now, checked by the same rules, plus
                // a non-empty code.
                phone = etPhone.getText().toString().trim();
                code = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastLong("请输入手机号码");
                    return;
                } else if (!LoginActivity.isChinaPhoneLegal(phone)) {
                    etPhone.setText("");
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    savePhone();
                }
                break;
            case R.id.checkbox:

                // The listener is only registered when the checkbox is clicked, is replaced on
                // each later click, and only logs the new checked state.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                        Log.e(TAG, "onCheckedChanged: " + b);
                    }
                });
                break;
            case R.id.tv_xieyi:
                openXieyi();
                break;
        }
    }


    public void openXieyi() {


        // It is inflated with no parent; the PopupWindow below sets its full-screen size.
        View rootView = LayoutInflater.from(this).inflate(R.layout.xieyi_lay, null);
        img_finsh = rootView.findViewById(R.id.img_finsh);
        //设置监听
        img_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the window field when clicked, after it has been assigned below; each call
                // of openXieyi creates a new popup and overwrites that field.
                window.dismiss();
            }
        });

        window = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Set before showAtLocation, so these settings apply to this showing.
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAtLocation(rootView, Gravity.FILL_HORIZONTAL, 0, 0);
    }
}
