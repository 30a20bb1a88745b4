/*
 * Runs a registration screen: it binds the form views, caps the length of the username and
 * password fields as the user types, warns when the two password entries differ, and lets a picker
 * set a numeric user type. Tapping the register button runs startToRegiste, which checks the
 * fields in turn and stops at the first failure; only when all pass does executeRegiste send the
 * form values as one map to the registration API. A reply status of 1 shows a success toast and
 * closes the screen, while any other status or an error hides the progress bar and leaves the form
 * open. The input handlers and the request builder share mListET and typenub.
 */
package com.smart.jinzhong.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.CardBean;
import com.smart.core.cmsdata.model.oldversion.User;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.bean.UserResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRegisteActivity extends RxBaseActivity implements View.OnClickListener {

    @BindView(R.id.registe_username)
    EditText mUserName;
    @BindView(R.id.registe_password)
    EditText mPassword;
    @BindView(R.id.registe_password_again)
    EditText mPassword_again;
    @BindView(R.id.registe_email)
    EditText registe_email;
    @BindView(R.id.registe_now)
    Button registe_now;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.live_share)
    ImageView liveShare;
    @BindView(R.id.registe_main)
    LinearLayout registeMain;
    @BindView(R.id.registe_realname)
    EditText registeRealname;
    @BindView(R.id.registe_phone)
    EditText registePhone;
    @BindView(R.id.registe_user_type)
    TextView registeUserType;
    @BindView(R.id.registe_greadeid)
    EditText registeGreadeid;
    @BindView(R.id.registe_jobnumber)
    EditText registeJobnumber;
    private User curUser;

    /**
     * Holds username, password, repeat password and email in that order; indexes 0 to 3 are read
     * throughout this class, so the order set in initViews must be kept.
     */
    private List<EditText> mListET = new ArrayList<>();

    /**
     * Display names for the user-type picker; getCardData turns each array position into a
     * CardBean id.
     */
    String[] cardNames = {"游客", "老师", "学生", "家长"};

    private OptionsPickerView pvOptions, pvCustomOptions;
    private ArrayList<CardBean> cardItem = new ArrayList<>();
    /**
     * Sent as user_type; stays 0 until a picker choice is confirmed, and onOptionsSelect skips 1,
     * so picker positions 0 to 3 give 0, 2, 3 and 4.
     */
    private int typenub;//页面选择类型

    @Override
    public void initToolBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through UserRegisteActivity_ViewBinding, which looks the
        // views up in the window's decor view.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_registe;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("注册");
        liveShare.setVisibility(View.GONE);

        // Adds the four core inputs in the index order that addEditTextEvent, getMaxLength,
        // startToRegiste and executeRegiste rely on.
        mListET.add(mUserName);
        mListET.add(mPassword);
        mListET.add(mPassword_again);
        mListET.add(registe_email);

        liveShare.setVisibility(View.GONE);
        registe_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToRegiste();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getCardData runs before initCustomOptionPicker so cardItem already holds its entries
        // when setPicker receives it.
        addEditTextEvent();
        getCardData();
        initCustomOptionPicker();

        registeUserType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomOptions.show();
            }
        });
    }


    /**
     * 添加EdiText输入改变的监听
     */
    private void addEditTextEvent() {
        // Each listener captures its own index i, which picks the length cap and whether the focus
        // check is attached.
        for (int index = 0; index < mListET.size(); index++) {
            final int i = index;
            mListET.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The email field (index 3) has no length cap.
                    if (i == 3) {
                        return;
                    }
                    int selectionStart = ((EditText) mListET.get(i)).getSelectionStart();
                    int selectionEnd = ((EditText) mListET.get(i)).getSelectionEnd();
                    // When typing pushes the text past the cap, the character just before the
                    // cursor is removed; e.g. typing a 12th username character at the end leaves
                    // the cursor at 12, so range 11 to 12 is deleted and 11 characters remain.
                    if (s.length() > getMaxLength(i)) {
                        s.delete(selectionStart - 1, selectionEnd);
                        ((EditText) mListET.get(i)).setTextKeepState(s);
                    }
                }
            });
            // Only the repeat-password field gets this check; when it loses focus it is compared
            // with index 1 and a toast is shown, but nothing is blocked, and startToRegiste
            // repeats the comparison.
            if (i == 2) {
                mListET.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!mListET.get(2).getText().toString().equals(mListET.get(1).getText().toString())) {
                                ToastHelper.showToastShort("两次密码输入不相同");
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 根据输入框所在位置判断输入框最大输入限制
     *
     * @param index 输入框在集合中的方位
     * @return 最大输入长度
     */
    private int getMaxLength(int index) {
        // Index 0 (username) gives 11, indexes 1 and 2 (passwords) give 16, and any other index
        // gives 30.
        int maxLength = 16;
        switch (index) {
            case 0:
                maxLength = 11;
                break;
            case 1:
            case 2:
                maxLength = 16;
                break;
            default:
                maxLength = 30;
                break;
        }
        return maxLength;
    }


    /**
     * 执行注册操作
     */
    private void executeRegiste() {
        // The progress bar is hidden again on a non-1 status or on error; on success the screen
        // finishes instead.
        showProgressBar();

        // Typed text goes into the map unchanged, and user_type is put as the int typenub.
        Map<String, Object> loginMap = new HashMap<>();
        loginMap.put("username", mListET.get(0).getText().toString());
        loginMap.put("password", mListET.get(1).getText().toString());
        loginMap.put("email", mListET.get(3).getText().toString());

        loginMap.put("realname", registeRealname.getText().toString());
        loginMap.put("telephone", registePhone.getText().toString());
        loginMap.put("jobnumber", registeJobnumber.getText().toString());
        loginMap.put("greadeid", registeGreadeid.getText().toString());
        loginMap.put("user_type", typenub);

        // bindToLifecycle ties the request to the activity's lifecycle; the call runs on the io
        // scheduler and the callbacks run on the main thread, where views and toasts can be
        // touched.
        RetrofitHelper.getJinZhongNewApi().RegistNew(loginMap)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserResultBean>() {
                    @Override
                    public void accept(UserResultBean result) throws Exception {

                        // Status 1 means success; otherwise the server's message is shown and the
                        // user can edit the form and submit again.
                        if (result.getStatus() == 1) {
                            registeOk(result.getUser());
                        } else {
                            hideProgressBar();
                            ToastHelper.showToastShort(result.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error only hides the progress bar; no message is shown.
                        hideProgressBar();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * The returned user is not stored; the user is told to log in and the screen closes.
     */
    private void registeOk(UserResultBean.User user) {

        ToastHelper.showToastShort("注册成功,请登录");
        finish();
    }

    /**
     * Checks run in order: username, password, repeat password, match, email, phone, then a
     * non-empty real name; the first failure returns without sending. Only the mismatch and empty
     * real-name cases show a toast from this method, and grade and job number are not checked.
     */
    private void startToRegiste() {
        if (!StringUtil.isUsernameOk(mListET.get(0).getText().toString())) {
            return;
        }
        if (!StringUtil.isPaswordOk(mListET.get(1).getText().toString())) {
            return;
        }
        if (!StringUtil.isPaswordOk(mListET.get(2).getText().toString())) {
            return;
        }
        if (!mListET.get(1).getText().toString().equals(mListET.get(2).getText().toString())) {
            ToastHelper.showToastShort("两次密码输入不一致");
            return;
        }
        if (!StringUtil.isEmailOk(mListET.get(3).getText().toString())) {
            return;
        }
        if (!StringUtil.isPhoneOk(registePhone.getText().toString())) {
            return;
        }
        if (TextUtils.isEmpty(registeRealname.getText().toString())) {
            ToastHelper.showToastShort("请输入昵称");
            return;
        }

        executeRegiste();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void finishLoadData() {

    }


    /**
     * Appends one CardBean per name with its array position as id; it does not clear cardItem, so
     * a rebuild must clear it first, as the tvAdd handler does.
     */
    private void getCardData() {
        for (int i = 0; i < cardNames.length; i++) {
            cardItem.add(new CardBean(i, cardNames[i]));
        }
    }


    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardItem.get(options1).getPickerViewText();

                // Position 0 maps to 0 and every other position shifts up by one, e.g. position 2
                // gives typenub 3; the chosen text is then shown in registeUserType.
                if (options1 == 0) {
                    typenub = options1;
                } else {
                    typenub = options1 + 1;
                }

                Log.e("typenub", "" + typenub);
                registeUserType.setText(tx);

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // Wires the custom layout's finish, cancel and add controls: finish calls
                // returnData so onOptionsSelect receives the selection, while cancel only
                // dismisses and leaves typenub unchanged.
                final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView tvAdd = (TextView) v.findViewById(R.id.tv_add);
                ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pvCustomOptions.dismiss();
                    }
                });

                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap rebuilds cardItem with the same four entries, so positions stay
                        // within 0 to 3.
                        cardItem.clear();
                        getCardData();
                        pvCustomOptions.setPicker(cardItem);
                    }
                });

            }
        })
                .isDialog(true)
                .setOutSideCancelable(true)
                .build();


        // Gives the picker its four entries; the click listener on registeUserType shows it.
        pvCustomOptions.setPicker(cardItem);//添加数据源

    }
}
