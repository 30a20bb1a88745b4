/*
 * Shows a splash screen that fetches an api token, asks for storage permission, downloads a list
 * of start images and shows them in turn before opening the home page. initViews starts the chain:
 * CheckNetWork stores the token, checkPermission makes the cache folder, loadData fetches the
 * list, finishLoadData starts the countdown and a timer, and showImage steps through the images
 * every two seconds. The skipped flag and the CompositeDisposable are shared by the skip button,
 * the image timers and onDestroy. A failed request, missing network, refused storage permission or
 * bad status each ends in StartMain.
 */
package com.smart.jinzhong.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.base.RxBaseActivity;
import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.Token;
import com.smart.core.tools.CommonUtil;
import com.smart.core.tools.ServiceUtil;
import com.smart.core.widget.CountDownProgressView;
import com.smart.jinzhong.R;
import com.smart.jinzhong.app.MyApplication;
import com.smart.jinzhong.app.SmartContent;
import com.smart.jinzhong.newproject.activity.HomePageActivity;
import com.smart.jinzhong.newproject.bean.StartImgBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 启动页面，展示Logo
 */
public class SplashActivity extends RxBaseActivity {
    @BindView(R.id.splash_img)
    ImageView splash_img;
    @BindView(R.id.splash_countProgress)
    CountDownProgressView splash_countProgress;
    /**
     * Set once by the skip button. After that showImage does nothing, so pending image timers stop
     * advancing.
     */
    Boolean skipped = false;
    /**
     * Image list from loadData. It is null until that request succeeds, and finishLoadData treats
     * null like a bad status.
     */
    private StartImgBean mStartImgList = null;
    /**
     * Holds the pending timers so onDestroy can cancel them; it is created in initViews, so it is
     * null before that.
     */
    private CompositeDisposable disposables = null;
    /**
     * Cache folder created before the image list is loaded; on API 23 and later this happens only
     * after storage permission is granted.
     */
    private File dir = new File(SmartContent.IMAGELOADER_CACHE_PATH);
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        disposables = new CompositeDisposable();
        // Skipping sets the flag first so that image timers still pending do nothing, then
        // disables and stops the countdown view and opens the home page.
        splash_countProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipped = true;
                splash_countProgress.setEnabled(false);
                splash_countProgress.stop();
                StartMain();
            }
        });
        NotificationManagerCompat notification = NotificationManagerCompat.from(this);
        boolean isOpened = notification.areNotificationsEnabled();
        ServiceUtil.isNotificationEnabled(this);
        // On API 23 and later, if the app may not draw over other apps, the system overlay
        // settings screen for this package opens with request code 100; onActivityResult checks
        // the answer.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 100);
            }
        }
        // Runs straight after the overlay screen is started, without waiting for it, so the splash
        // data loads in parallel: the api token first, then the permission check and the images.
        CheckNetWork();
    }

    @Override
    public void loadData() {
        // Requests the start image list on an io thread and handles the result on the main thread,
        // with bindToLifecycle tying the request to this activity. A success stores the list and
        // calls finishLoadData, and an error goes straight to the home page.
        RetrofitHelper.getJinZhongApi().getImgList().compose(bindToLifecycle()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mStartImgList = (StartImgBean) o;
                        finishLoadData();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        StartMain();


                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Stores the token data on the application only when the status is 1 and the token is not
     * empty, then goes on to the permission check; any other answer, an error, or no network goes
     * straight to the home page.
     */
    private void CheckNetWork() {
        if (CommonUtil.isNetworkAvailable(getApplicationContext())) {
            RetrofitHelper.GetTokenAPI().getapitoken().
                    compose(bindToLifecycle()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object token) throws Exception {
                            Token tken = (Token) token;
                            if (tken.getStatus() == 1 && !"".equals(tken.getApi_token())) {
                                MyApplication.getInstance().setApitoken(tken.getApi_token() );
                                MyApplication.getInstance().setUpload_url(tken.getUpload_url());
                                MyApplication.getInstance().setWap_url(tken.getWap_url());
                                checkPermission();
                            } else {
                                StartMain();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            StartMain();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });
        } else {
            StartMain();
        }
    }


    /**
     * Opens the home page and finishes the splash so that back does not return here; several paths
     * can reach this.
     */
    private void StartMain() {
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    /**
     * Shows the image at position and schedules position + 1 two seconds later, so the chain ends
     * when position reaches the list size. With three images, showImage(0) runs at 2 s, 1 at 4 s
     * and 2 at 6 s, and showImage(3) at 8 s opens the home page.
     */
    private void showImage(final int position) {
        if (!skipped) {
            if (position >= mStartImgList.getList().size()) {
                StartMain();
            } else {
                if (mStartImgList.getList() != null && mStartImgList.getList().size() > 0) {
                    // URLs ending in .gif are loaded as animated GIFs and all others as plain
                    // images. Both are fitted to the view and cached on disk both as fetched and
                    // as transformed.
                    if (mStartImgList.getList().get(position).getPicurl().endsWith(".gif")) {
                        GlideApp.with(this).
                                asGif().
                                load(mStartImgList.getList().get(position).getPicurl())
                                .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(splash_img);
                    } else {
                        GlideApp.with(this).
                                load(mStartImgList.getList().get(position).getPicurl())
                                .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(splash_img);
                    }
                    Disposable disposable = Observable.
                            timer(2, TimeUnit.SECONDS).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    showImage(position + 1);
                                }
                            });
                    // Added so onDestroy can cancel the pending step.
                    disposables.add(disposable);


                }
            }
        }
    }


    /**
     * On API 23 and later, a missing storage permission is requested with code 123 and the flow
     * resumes in onRequestPermissionsResult. Otherwise, and on older APIs where it is granted at
     * install, the cache folder is made and the list loaded at once.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            } else {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                loadData();
            }
        } else {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            loadData();
        }
    }
    @Override
    public void finishLoadData() {

        // A status of 1 counts as success. The countdown lasts one second per image plus one
        // second, so three images give 3 * 1000 + 1000 = 4000 ms, and the first image appears
        // after a two-second delay.
        if (mStartImgList != null && mStartImgList.getStatus() == 1) {
            splash_countProgress.setEnabled(true);
            splash_countProgress.setTimeMillis(mStartImgList.getList().size() * 1000+1000);
            splash_countProgress.start();
            Disposable disposable = Observable.
                    timer(2, TimeUnit.SECONDS).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showImage(0);
                        }
                    });
            disposables.add(disposable);
        } else {
            // Any other answer waits two seconds and then opens the home page, with the skip
            // button disabled in the meantime.
            Disposable disposable = Observable.
                    timer(2, TimeUnit.SECONDS).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            StartMain();
                        }
                    });

            splash_countProgress.setEnabled(false);
            disposables.add(disposable);
        }

    }

    @Override
    public void finishLoadMoreData() {

    }

    @Override
    protected void onDestroy() {
        // Cancels the image and redirect timers so that none fires after the activity is gone; the
        // set is null only if initViews never ran.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the overlay settings request from initViews. If drawing over other apps is
        // still refused, a long toast tells the user where to enable it, and the splash flow
        // carries on regardless.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "请设置 通用 -- 应用管理 -- 更多 -- 配置应用 ---" +
                            " 在其他应用的上层显示 --- 视听晋中 -- 运行在其他应用的上层显示", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Code 123 is the storage request from checkPermission. Only a grant of that first
        // permission (result 0, granted) creates the folder and loads the list; a denial or an
        // empty, cancelled result opens the home page.
        if (requestCode == 123) {
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == 0) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                loadData();
            } else {
                StartMain();
            }

        }
    }
}
