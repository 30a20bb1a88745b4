/*
 * Shows the app's version and checks the server for a newer one, letting the user start the update
 * or open the privacy policy page. initDetail fires an asynchronous OkGo request. A status-1 reply
 * fills the name label and stores the server and local version codes in fields. When the server's
 * code is higher, it also keeps the download URL and reveals the tvBg badge. A tap on the version
 * row reads those fields to show either an update dialog or an up-to-date toast. Accepting the
 * dialog starts DownLoadService with the stored URL; on API 26+ without install permission it
 * first opens the unknown-sources settings screen, whose OK result starts the same service.
 */
package com.smart.jinzhong.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smart.jinzhong.R;
import com.smart.jinzhong.base.BaseActivity;
import com.smart.jinzhong.common.Contlor;
import com.smart.jinzhong.entity.UpdateEntity;
import com.smart.jinzhong.entity.WrpRspEntity;
import com.smart.jinzhong.manager.LoggingInterceptor;
import com.smart.jinzhong.service.DownLoadService;
import com.smart.jinzhong.utils.ActivityUtils;
import com.smart.jinzhong.utils.DeviceUtils;
import com.smart.jinzhong.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class AboutActivity extends BaseActivity {
    TextView aboutTvName;
    TextView tvVersion;
    TextView tvBg;
    LinearLayout llVersion;
    LinearLayout llYs;
    private String apkurl = "";
    private Dialog noticeDialog;
    /**
     * myCode and code stay 0 until a status-1 reply arrives; onViewClicked treats 0 in either as
     * no result and does nothing.
     */
    int myCode;
    int code;
    /**
     * Matched in onActivityResult to recognise the return from the unknown-sources settings
     * screen.
     */
    private final int INSTALL_PERMISS_CODE = 100;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

    }

    @Override
    protected void initDetail() {
        // The request is asynchronous, so the local version label below is set before any server
        // reply arrives.
        Update();

        tvVersion.setText("版本号：V" + DeviceUtils.getVersionName(getApplicationContext()));
    }

    @Override
    protected void initTitleView() {
        VisibleTitle();
        getTvTextTitle().setVisibility(View.VISIBLE);
        getTvTextTitle().setText("关于我们");
        getIvLeftImage().setVisibility(View.VISIBLE);
        getIvLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void Update() {

        LogUtils.i("app版本号" + Build.VERSION.SDK_INT);
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor()).connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        builder.build();
        // Only onSuccess is overridden, so a failed request leaves code, myCode and apkurl at
        // their defaults.
        OkGo.<String>get(Contlor.GetAppVersion).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic UpdateEntity type so Gson can build the wrapped
                // data object.
                WrpRspEntity<UpdateEntity> results = gson.fromJson(response.body(), new TypeToken<WrpRspEntity<UpdateEntity>>() {
                }.getType());
                if (results.getStatus() == 1) {
                    myCode = DeviceUtils.getVersionCode(AboutActivity.this);
                    code = results.getData().getVersioncode();
                    String name = results.getData().getVersionname();

                    // If either code is zero, the label and badge are skipped. For example, server
                    // 12 and local 10 sets the name, stores the file URL and shows tvBg, while 10
                    // and 10 only sets the name.
                    if (code != 0 && myCode != 0) {

                        aboutTvName.setText(name);

                        // a newer version exists on the server
                        if (code > myCode) {
                            apkurl = results.getData().getFile();
                            tvBg.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });


    }

    /**
     * The dialog is built once and cached in noticeDialog, so later calls show it again with the
     * first message even if vsb differs.
     */
    private void showNoticeDialog(String vsb) {
        // 构造对话框
        if (noticeDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("更新提示");
            builder.setMessage(vsb);
            // 更新
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // UpdateManager uses apkurl, which is only filled once the server has reported
                    // a higher code.
                    UpdateManager();
                }
            });
            // 稍后更新
            builder.setNegativeButton("以后更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            noticeDialog = builder.create();
            noticeDialog.show();
        } else {
            noticeDialog.show();
        }

    }

    public void UpdateManager() {
        if (apkurl != null && !apkurl.equals("")) {
            // API 26 is where the per-app install permission checked by canRequestPackageInstalls
            // applies; older versions start the download directly.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                boolean b = getPackageManager().canRequestPackageInstalls();
                if (b && apkurl != "") {
                    LogUtils.i("下载地址" + apkurl);
                    Intent intent = new Intent(mContext, DownLoadService.class);
                    intent.putExtra("LoadUrl", apkurl);

                    mContext.startService(intent);
                } else {
                    // ask the user to allow installing from unknown sources
                    Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    // The user's choice comes back through onActivityResult with this request
                    // code.
                    startActivityForResult(intent, INSTALL_PERMISS_CODE);

                }
            } else {
                Intent intent = new Intent(getApplicationContext(), DownLoadService.class);
                intent.putExtra("LoadUrl", apkurl);
                startService(intent);
            }
        } else {
            showToastShort("未获取到下载地址，请从官网下载");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with request code 100 starts the download; cancelling the
        // settings screen starts nothing.
        if (resultCode == RESULT_OK && requestCode == INSTALL_PERMISS_CODE) {
            Log.i("asdf", "已获取权限");
            Intent intent = new Intent(mContext, DownLoadService.class);
            intent.putExtra("LoadUrl", apkurl);
            mContext.startService(intent);
        }
    }

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_version:
                LogUtils.i("app版本号" + code + "myCode" + myCode);
                // Both codes must be non-zero, so taps made before a successful reply are ignored
                // silently.
                if (code != 0 && myCode != 0) {
                    if (code > myCode) {
                        showNoticeDialog("有新版本是否更新");
                    } else {
                        showToastLong("已是最新版本");
                    }
                }

                break;
            case R.id.ll_ys:
                // Packs the page address and title into a Bundle handed to WebViewActivity.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://www.newsportal.example/index.php/show/news?infoid=63675");
                bundle.putString("title", "隐私政策");
                ActivityUtils.startActivityForBundleData(this, WebViewActivity.class, bundle);
                break;
        }
    }
}
