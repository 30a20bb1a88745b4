/*
 * Splash screen that either asks for consent to the service terms or, once consent is stored in
 * shared preferences, fires three network requests and runs a short countdown before opening
 * MainActivity. initDetail picks the path from the stored "authorize" value, and the dialog's
 * confirm button stores that value and then runs the same requests and countdown. The request
 * callbacks save their results (API token, upload and share URLs, live-stream URLs) into shared
 * preferences. The countdown is a Handler that re-posts message 0 every second, and tapping the
 * time label skips straight to MainActivity.
 */
package com.smart.jinzhong.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.MainActivity;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.common.GsonTypeAdapterFactory;
import com.smart.jinzhong.entity.BroadcastEntity;
import com.smart.jinzhong.entity.Interface;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.CustomVideoView;
import com.smart.jinzhong.utils.LogUtils;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WelActivity extends BaseActivity {

    /**
     * Views assigned by WelActivity_ViewBinding; tvTime shows the countdown and a tap on it calls
     * onViewClicked.
     */
    CustomVideoView videoview;
    TextView tvTime;
    ImageView welImg;

    private String updateUrl;
    /**
     * Seconds left on the countdown; each handler tick decrements it before displaying it, so the
     * label shows 1 and MainActivity opens when it reaches 0.
     */
    private int timer = 2;
    public static final String ShareUrl = "http://www.tvstation.example";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wel;
    }


    @Override
    protected void initDetail() {

        // A non-empty value means the user already agreed in startDialog, which is where it is
        // stored.
        String authorize = sharedPreferencesHelper.getString("authorize", "");

        //初始化默认的颜色,未选择保存系统的颜色
        if (TextUtils.isEmpty(sharedPreferencesHelper.getString("colors", ""))) {
            sharedPreferencesHelper.putString("colors", "红");
        }
        LogUtils.i("本地默认颜色-" + sharedPreferencesHelper.getString("colors", ""));
        LogUtils.i("是否授权" + authorize);
        if (!TextUtils.isEmpty(authorize)) {
            getKey();
            getOtherInterface();
            getInfo();
            // Starts the countdown; the three requests above run asynchronously and the countdown
            // does not wait for them.
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            startDialog();
        }
    }

    private void startDialog() {

        // The window content is replaced only after show(), and the dialog is not cancelable, so
        // back or an outside touch cannot dismiss it and the user must press one of the two
        // buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.dialog_privacy_show);
        window.setGravity(Gravity.CENTER);
        TextView mTvContent = (TextView) window.findViewById(R.id.tv_content);
        TextView mTvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView mTvConfirm = (TextView) window.findViewById(R.id.tv_agree);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请你务必审慎阅读、充分理解服务协议和隐私政策各项条款,包括但不限于用户注意事项、用户行为规范以及为你提供服务而收集、使用、储存你个人信息的情况等。你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击下方按钮开始接受我们的服务。");
        // Characters 77–83 and 84–90 of the text become blue, non-underlined links; these are
        // fixed offsets, so any edit to the text above means recomputing them. This first link
        // opens HideActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                ActivityUtils.startActivity(WelActivity.this, HideActivity.class);
            }
        }, 77, 83, 0);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens WebViewActivity with the privacy-policy page URL and title passed in the
                // bundle.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.tvstation.example/index.php/show/news?infoid=63675");
                bundle.putString("title", "隐私政策");
                ActivityUtils.startActivityForBundleData(WelActivity.this, WebViewActivity.class, bundle);
            }
        }, 84, 90, 0);

        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContent.setText(spannableString, TextView.BufferType.SPANNABLE);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining closes the splash without storing consent, so the dialog appears again
                // on the next launch.
                dialog.cancel();
                finish();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing consent first makes initDetail skip this dialog on later launches.
                sharedPreferencesHelper.putString("authorize", "同意授权");

                // Crash reporting and the X5 web engine are initialized only after the user
                // agrees; the X5 callback just logs whether the core loaded.
                Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
                QbSdk.initX5Environment(WelActivity.this, new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {

                    }

                    @Override
                    public void onViewInitFinished(boolean b) {
                        Log.e("asdf", "加载内核是否成功:" + b);
                    }
                });
                // Same startup sequence as the consented branch of initDetail.
                getKey();
                getOtherInterface();
                getInfo();
                handler.sendEmptyMessageDelayed(0, 1000);
                dialog.cancel();
            }
        });
    }

    /**
     * Each message 0 is one countdown tick: with timer at 2, the first tick after one second shows
     * 跳过 1, and the second shows 跳过 0 and starts MainActivity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timer--;
            tvTime.setText("跳过 " + timer);
            if (timer == 0) {
                Intent i = new Intent(mContext, MainActivity.class);
                startActivity(i);
                finish();
                handler.removeMessages(0);
            }
            // Schedules the next tick one second later; onDestroy clears any tick still queued.
            handler.sendEmptyMessageDelayed(0, 1000);

        }
    };

    private static final String TAG = WelActivity.class.getSimpleName();

    @Override
    protected void initTitleView() {
        hidetitle();
    }

    /**
     * Fetches the interface configuration and stores the upload base URL with a trailing slash
     * appended as updateUrl, and the share URL as shareUrl; GsonTypeAdapterFactory is registered
     * to parse the generic wrapper.
     */
    public void getOtherInterface() {
        OkGo.<String>get(Contlor.GetOtherInterface).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                java.lang.reflect.Type type = new TypeToken<WrpRspEntity<Interface>>() {
                }.getType();
                WrpRspEntity<Interface> wrpshow = gson.fromJson(response.body(), type);
                Log.e(TAG, "分享地址: " + wrpshow.getData().getShare());
                updateUrl = wrpshow.getData().getUpload() + "/";
                Log.e(TAG, "onSuccess: updateUrl" + updateUrl);
                sharedPreferencesHelper.putString("updateUrl", updateUrl);
                sharedPreferencesHelper.putString("shareUrl", wrpshow.getData().getShare());
            }
        });
    }

    /**
     * Stores the live URLs of the first four list entries by position: index 0 as zhLive, 1 as
     * ggLive, 2 as zhMusic, 3 as jtMusic. If a NullPointerException occurs while reading them, it
     * is logged and none of the four is written, because all writes come after all reads.
     */
    public void getInfo() {
        OkGo.<String>get(Contlor.GetLiveList).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String content = response.body();
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
                BroadcastEntity Wrpshow = gson.fromJson(content, BroadcastEntity.class);
                if (Wrpshow.getData() != null) {
                    try {
                        String zhLive = Wrpshow.getData().get(0).getLive();
                        String ggLive = Wrpshow.getData().get(1).getLive();
                        String liveUrl2 = Wrpshow.getData().get(2).getLive();
                        String liveUrl3 = Wrpshow.getData().get(3).getLive();



                        LogUtils.i("综合频道" + zhLive);
                        LogUtils.i("公共频道" + ggLive);
                        sharedPreferencesHelper.putString("zhLive", zhLive);
                        sharedPreferencesHelper.putString("ggLive", ggLive);
                        sharedPreferencesHelper.putString("zhMusic", liveUrl2);
                        sharedPreferencesHelper.putString("jtMusic", liveUrl3);
                    } catch (NullPointerException e) {


                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Builds the API token from the server's secret: the current time in milliseconds is prefixed
     * to the secret's string form and hashed by Contlor.md5. For example, time 1000 and secret abc
     * hash the string 1000abc. The token and that same time value are saved and added as OkGo
     * common parameters, so requests issued after this callback carry a matching pair.
     */
    public void getKey() {

        OkGo.<String>get(Contlor.GetSecretKey).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String content = response.body();
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<WrpRspEntity>() {
                }.getType();
                WrpRspEntity wrpshow = gson.fromJson(content, type);
                Long l = new Date().getTime();
                String s = wrpshow.getData().toString();
                String s1 = Contlor.md5(l + s);
                Log.e(TAG, "onSuccess: apitoken updated");
                sharedPreferencesHelper.putString("apitoken", s1);
                sharedPreferencesHelper.putString("time", l + "");
                HttpParams params1 = new HttpParams("apitoken", s1);
                HttpParams params2 = new HttpParams("time", l + "");

                OkGo.getInstance().addCommonParams(params1).addCommonParams(params2);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e(TAG, "onError: " + response.getException());
            }
        });
    }

    /**
     * 定时跳转
     */
    private void time() {
        Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                ActivityUtils.startActivity(WelActivity.this, MainActivity.class);
                finish();
            }
        }, 3000);
    }



    /**
     * Skip action for the countdown label; removing the queued tick stops the countdown once the
     * user has skipped.
     */
    public void onViewClicked() {
        ActivityUtils.startActivity(this, MainActivity.class);
        finish();
        handler.removeMessages(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every queued tick so the handler does not update views or start MainActivity after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
