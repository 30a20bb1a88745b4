/*
 * Shows the user's profile header and settings entries. The header has an avatar and nickname, a
 * background colored from a saved preference and a Wi-Fi switch, and the entries open other
 * screens, clear the video cache, scan a QR code or open a web page. Login state is the sid string
 * kept in sharedPreferencesHelper: initData reloads it and either fetches the profile or posts a
 * "delete" EventMessage. The fragment subscribes to that same event, so both an empty sid and a
 * rejected profile request end in onEvenMainThread clearing the stored login and resetting the
 * header, while "update" reruns initData. Actions that need login check sid and open a login
 * dialog when it is empty.
 */
package com.smart.jinzhong.fragments.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.activity.CaptureActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.activitys.AboutActivity;
import com.smart.jinzhong.activitys.FeedBackActivity;
import com.smart.jinzhong.activitys.MyDetailsActivity;
import com.smart.jinzhong.activitys.MyScActivity;
import com.smart.jinzhong.activitys.SetUpActivity;
import com.smart.jinzhong.activitys.ViewNewsActivity;
import com.smart.jinzhong.activitys.WebViewActivity;
import com.smart.jinzhong.base.BaseFragment;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.entity.EventMessage;
import com.smart.jinzhong.entity.KeTangEntity;
import com.smart.jinzhong.entity.UserInfoEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.util.VideoLRUCacheUtil;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.DialogUtil;
import com.smart.jinzhong.utils.ImageUtils;
import com.smart.jinzhong.utils.LogUtils;
import com.smart.jinzhong.views.LoadDlialog;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment{
    Unbinder unbinder;
    private String TAG = MyFragment.class.getName();
    @BindView(R.id.m_iv_photo)  //头像
    RoundedImageView imgPhoto;

    @BindView(R.id.m_tv_name)
    TextView myName;   //姓名
    @BindView(R.id.my_feedBack)
    LinearLayout myFeedBack;
    @BindView(R.id.my_bg)
    View myBg;
    /**
     * Empty string means logged out; every login-gated click in onViewClicked tests it.
     */
    public  String sid;
    private String name;
    private String uid;
    private String imgUrl;
    private static String galleryPath;
    private int state=0;
    @BindView(R.id.ll_main_set_up)
    LinearLayout llMainSetUp;
    @BindView(R.id.ll_main_about)
    LinearLayout llMainAbout;
    @BindView(R.id.sw_setup_wifi)
    SwitchButton swSetupWifi;
    /**
     * Replaced by the stored preference in initDetail before it is used.
     */
    private String colors="蓝";
    @BindView(R.id.tv_main_1)
    TextView tvMain1;
    @BindView(R.id.tv_main_2)
    TextView tvMain2;
    @BindView(R.id.tv_main_3)
    TextView tvMain3;
    @BindView(R.id.tv_main_4)
    TextView tvMain4;
    @BindView(R.id.iv_main_jf)
    ImageView ivMainJf;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the view built by BaseFragment and binds the @BindView fields to it; those fields
        // stay null until this runs.
        View v=super.onCreateView(inflater,container,savedInstanceState);
        unbinder=ButterKnife.bind(this,v);
        return v;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.my_fragment;
    }
    @Override
    protected void initDetail() {
        // When nothing is stored the default "" matches no case in setColors, so the header falls
        // back to R.color.red.
        colors=sharedPreferencesHelper.getString("colors","");
        setColors(colors);
        Log.e(TAG, "initDetail: 调用了" );
        // The switch state is stored as "1" or "0"; any other stored value, including the default
        // "0", leaves the switch as the layout sets it.
        if(sharedPreferencesHelper.getString("iswifi","0").equals("1")){
            swSetupWifi.setChecked(true);
        }
        // The listener is attached after the saved state is restored, so that restore does not
        // write the preference back.
        swSetupWifi.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    sharedPreferencesHelper.putString("iswifi","1");
                } else {
                    LogUtils.i("关闭");
                    sharedPreferencesHelper.putString("iswifi","0");
                }
            }
        });
         initData();
    }
    public void setColors(String color){
        // Six color names each map to their own color resource; any other string, empty included,
        // selects R.color.red.
        switch (color){
            case "红":
                myBg.setBackgroundColor(getResources().getColor(R.color.hong));
                break;
            case "紫":
                myBg.setBackgroundColor(getResources().getColor(R.color.zi));
                break;
            case "蓝":
                myBg.setBackgroundColor(getResources().getColor(R.color.lan));
                break;
            case "绿":
                myBg.setBackgroundColor(getResources().getColor(R.color.lv));

                break;
            case "黄":
                myBg.setBackgroundColor(getResources().getColor(R.color.huang));
                break;
            case "青":
                myBg.setBackgroundColor(getResources().getColor(R.color.qing));
                break;
            default:
                myBg.setBackgroundColor(getResources().getColor(R.color.red));
                break;

        }
    }
    public void initData() {
        // sid is read again on each call, so a login saved elsewhere is picked up when initData
        // reruns on an "update" event.
        sid = sharedPreferencesHelper.getString("sid","");
        name = sharedPreferencesHelper.getString("nick","");
        // A non-empty sid fetches the profile; an empty one posts "delete", which this fragment's
        // own subscriber handles by clearing the login data.
        if (!TextUtils.isEmpty(sid)){
            userInfo();
        }else {
            EventBus.getDefault().post(new EventMessage("delete"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, ButterKnife resets the bound views to null, which is why the userInfo
        // callback checks myName before using it.
        unbinder.unbind();
    }
    @OnClick({R.id.isLogin_btn, R.id.ll_main_set_up, R.id.ll_main_about,  R.id.tv_main_2, R.id.tv_main_3, R.id.tv_main_4, R.id.tv_main_1,R.id.my_feedBack,R.id.iv_main_jf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_main_jf:
                // Only with a sid does the classroom request run; otherwise the login dialog is
                // shown with argument 2, while tv_main_2 and tv_main_3 pass 1.
                if (TextUtils.isEmpty(sid)){
                    DialogUtil.isLogin(getActivity(),2);
                }else {
                    classRoomLogin();
                }
                break;
            case R.id.isLogin_btn:
                if (TextUtils.isEmpty(sid)){
                    DialogUtil.isLogin(getActivity(),2);
                }else {
                    ActivityUtils.startActivity(getActivity(), MyDetailsActivity.class);
                }
                break;
            case R.id.ll_main_set_up:
                ActivityUtils.startActivity(getActivity(), SetUpActivity.class);
                break;
            case R.id.ll_main_about:
                ActivityUtils.startActivity(getActivity(), AboutActivity.class);
                break;

            case R.id.tv_main_2:
                if (TextUtils.isEmpty(sid)){
                    DialogUtil.isLogin(getActivity(),1);
                }else {
                    ActivityUtils.startActivity(getActivity(), MyScActivity.class);
                }
                break;
            case R.id.tv_main_3:
                if (TextUtils.isEmpty(sid)){
                    DialogUtil.isLogin(getActivity(),1);
                }else {
                    ActivityUtils.startActivity(getActivity(), ViewNewsActivity.class);
                }
                break;
            case R.id.tv_main_4:
                // The toast is shown before checkCacheSize runs, whatever that call then does.
                showToastLong("缓存已清除");
                VideoLRUCacheUtil.checkCacheSize();
                break;
            case R.id.tv_main_1:
                startQrCode();
                break;
            case R.id.my_feedBack:
                ActivityUtils.startActivity(getActivity(), FeedBackActivity.class);
                break;

        }

    }
    private void startQrCode() {
        // Permissions are requested one after the other: storage is asked only after camera is
        // granted, and refusing either shows the same failure toast.
        requestPermission(Manifest.permission.CAMERA, new PermissionRunnable() {
            @Override
            public void allowable() {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionRunnable() {
                    @Override
                    public void allowable() {
                        Intent intent = new Intent(getActivity().getApplicationContext(), CaptureActivity.class);

                        // Request code 11002 must match the check in onActivityResult, or the scan
                        // result is ignored.
                        startActivityForResult(intent, 11002);
                    }
                    @Override
                    public void disallowable() {
                        Toast.makeText(getActivity().getApplicationContext(), "权限获取失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
            @Override
            public void disallowable() {
                Toast.makeText(getActivity().getApplicationContext(), "权限获取失败", Toast.LENGTH_LONG).show();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a cancelled scan, fall through with no action.
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The scanner returns its text under the "qr_scan_result" extra; it is logged and
            // shown as a toast only.
            String scanResult = bundle.getString("qr_scan_result");
            LogUtils.i("扫码结果" + scanResult);
            Toast.makeText(getActivity(), scanResult, Toast.LENGTH_SHORT).show();
            //将扫描出的信息显示出来
        }
    }

    /**
     * Fetches the profile for the current sid: status 1 fills the header and stores sex, and any
     * other status logs the user out through the "delete" event.
     */
    public void userInfo(){
        OkGo.<String>get(Contlor.UserInfo)
                .params("sid",sid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson build = new Gson();
                        WrpRspEntity<UserInfoEntity> userInfo = build.fromJson(response.body(), new TypeToken<WrpRspEntity<UserInfoEntity>>() {}.getType());
                        if (userInfo.getStatus() == 1){
                            // The response can arrive after onDestroyView has unbound the views,
                            // so the header is updated only while myName is still bound.
                            if (myName != null) {
                                if (!TextUtils.isEmpty(userInfo.getData().getNick())){
                                    myName.setText(userInfo.getData().getNick());
                                }else {
                                    // An empty nickname shows a placeholder instead of a blank.
                                    myName.setText("昵称");
                                }
                                ImageUtils.setHideImage(getActivity(),userInfo.getData().getUserface(),imgPhoto);
                            }
                            // sex is stored as a string through the + "" concatenation.
                            sharedPreferencesHelper.putString("sex",userInfo.getData().getSex()+"");
                            Log.e(TAG, "+++++++++++头像 "+imgUrl);
                        }else {
                            // The server's message is shown, then the "delete" event clears the
                            // stored login, because the sid was not accepted.
                            showToastLong(userInfo.getMessage());
                            EventBus.getDefault().post(new EventMessage("delete"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged; the header keeps its current contents.
                        super.onError(response);
                        Log.e(TAG, "onError: userInfo"+response.getException() );
                    }
                });
    }
    @Override
    public void onResume(){
        super.onResume();
        // Only logs whether a sid is present; nothing reloads here.
        Log.e("TAG", "initDetail: "+!TextUtils.isEmpty(sid) );
    }

    /**
     * With sticky = true, a matching event posted before registration is also delivered once the
     * subscriber registers; ThreadMode.MAIN runs the handler on the UI thread, which the view
     * updates below need.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(EventMessage eventMsg) {
        if (eventMsg.getMsg().equals("delete")){
            // Logging out forgets the login and the user's own values; the start-up answers and
            // the settings (colors, iswifi) stay.
            sharedPreferencesHelper.remove("sid", "userName", "nick", "photo", "sex", "mobile");
            // Clearing the field as well as the stored value makes later clicks take the
            // login-required branch at once.
            sid = "";
            myName.setText("点击登录");
            ImageUtils.setHideImage(getActivity(),"",imgPhoto);
            sharedPreferencesHelper.putString("authorize","同意授权");
        }
        Log.e("eventMsg", "eventMsg: "+eventMsg.getMsg() );
        // "update" reloads from preferences, so the header follows whatever login state was saved.
        if (eventMsg.getMsg().equals("update")){
            initData();
        }
    }
    /**
     * Requests a web page URL for the current sid, showing a loading dialog while the request
     * runs.
     */
    public void classRoomLogin(){
        OkGo.<String>get(Contlor.KeTang)
                .params("sid",sid)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog opened here is closed in onSuccess or onError.
                        LoadDlialog.getInstance(getActivity(), "正在加载", true);
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The error path also closes the dialog, or it would stay on screen.
                        LoadDlialog.dismissLoadDialog();
                    }
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadDlialog.dismissLoadDialog();
                        Gson gson = new Gson();
                        KeTangEntity keTangEntity = gson.fromJson(response.body(), new TypeToken<KeTangEntity>() {
                        }.getType());
                        // Status 1 opens the returned URL in WebViewActivity; any other status is
                        // treated as needing login and shows the login dialog.
                        if (keTangEntity.getStatus() == 1){
                            Log.e(TAG, "success: "+new Gson().toJson(keTangEntity.getUrl()));
                            String url=keTangEntity.getUrl();
                            Bundle bundle = new Bundle();
                            bundle.putString("url",url);
                            bundle.putString("title","空中课堂");
                            ActivityUtils.startActivityForBundleData(getActivity(), WebViewActivity.class, bundle);
                        }else {
                            DialogUtil.isLogin(getActivity(),2);
                        }

                    }
                });
    }
}
