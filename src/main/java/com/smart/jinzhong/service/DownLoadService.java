/*
 * Fetches one APK per start request and hands it to the installer. onHandleIntent, on the
 * IntentService worker thread, reads the URL and calls download, which streams the response into a
 * ".part" file beside the target. It updates one progress notification as the whole percentage
 * changes and renames the part to the final name only once every byte is written; after any I/O
 * failure it returns null. install then opens the system installer with a content URI on Android 7
 * and later, or a file URI before. Toasts are posted through mainHandler, since the worker thread
 * has no looper.
 */
package com.smart.jinzhong.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.smart.jinzhong.manager.LoggingInterceptor;
import com.smart.jinzhong.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a new version of the app. AboutActivity starts it with the APK's address in the extra
 * "LoadUrl"; the file is fetched with okhttp3 into the app's external Download folder (or its cache
 * folder when there is no external storage), the progress shows in a notification, and the
 * finished APK is handed to the system installer. Requests are handled one after another on a
 * worker thread.
 */
public class DownLoadService extends IntentService {

    public static final String EXTRA_LOAD_URL = "LoadUrl";
    /** Authority of the FileProvider that lets the installer read the APK (Android 7 and later). */
    public static final String FILE_PROVIDER_SUFFIX = ".file.provider";

    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 1001;
    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * Toasts need a thread with a looper; onHandleIntent runs on a worker thread without one.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownLoadService() {
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a missing or empty extra ends the request with a toast, before any
        // network work.
        String url = intent == null ? null : intent.getStringExtra(EXTRA_LOAD_URL);
        if (TextUtils.isEmpty(url)) {
            toast("未获取到下载地址");
            return;
        }
        LogUtils.i("开始下载" + url);
        toast("开始下载新版本");
        // Blocks this worker thread until the file is complete or has failed; later intents wait
        // in the queue.
        File apk = download(url);
        if (apk != null) {
            toast("下载完成");
            install(apk);
        }
    }

    /**
     * Fetches {@code url} to the download folder and returns the file, or null on failure.
     */
    private File download(String url) {
        // Null when external storage is not available.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            toast("无法创建下载目录");
            return null;
        }
        File target = new File(dir, fileName(url));
        // Bytes go to "<name>.part" first, so the final name only ever holds a complete file; a
        // failure deletes the part.
        File part = new File(dir, target.getName() + ".part");

        // The 60 s read timeout applies to each read, not to the whole transfer, so a large file
        // is not cut off by it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(url).build();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notification = createNotification(manager);

        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            response = client.newCall(request).execute();
            ResponseBody body = response.body();
            // Non-2xx and bodiless responses take the same failure path as network errors.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // -1 when the server sends no length; then the loop writes without progress updates.
            long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // E.g. 5,242,880 of 10,485,760 bytes gives 50; the long product avoids int
                    // overflow, and notifying only on a changed percent keeps the updates to about
                    // 101.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        notify(manager, notification.setProgress(100, percent, false)
                                .setContentText(percent + "%"));
                    }
                }
            }
            // Closed before the rename so all bytes reach the file; nulling out keeps finally from
            // closing it a second time.
            out.flush();
            out.close();
            out = null;
            // renameTo is not guaranteed to replace an existing file, so an earlier APK of the
            // same name is removed first.
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename " + part);
            }
            // setProgress(0, 0, false) removes the bar; the notification stops being ongoing and
            // goes away when tapped.
            notify(manager, notification.setProgress(0, 0, false).setOngoing(false)
                    .setAutoCancel(true).setContentText("下载完成"));
            LogUtils.i("下载完成" + target.getAbsolutePath());
            return target;
        } catch (IOException e) {
            LogUtils.e("下载失败" + e.toString());
            // Drops the partial file and turns the notification into a failure notice the user can
            // dismiss.
            part.delete();
            notify(manager, notification.setProgress(0, 0, false).setOngoing(false)
                    .setAutoCancel(true).setContentText("下载失败"));
            toast("下载失败，请稍后重试");
            return null;
        } finally {
            // Runs after success and failure alike; closing the response releases its connection.
            closeQuietly(in);
            closeQuietly(out);
            if (response != null) {
                response.close();
            }
        }
    }

    /** The name of the file in the URL's path, or "update.apk" when it has none. */
    private static String fileName(String url) {
        // E.g. a path ending "/files/App.APK" keeps "App.APK", one ending "/get/latest" gives
        // "latest.apk", and a URL with no path segment gives "update.apk".
        String path = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(path)) {
            return "update.apk";
        }
        return path.toLowerCase().endsWith(".apk") ? path : path + ".apk";
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because a Service is not an activity and has no task of its own to start one in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + FILE_PROVIDER_SUFFIX, apk);
            } catch (IllegalArgumentException e) {
                LogUtils.e("无法共享安装包" + e.toString());
                toast("安装包已保存到" + apk.getAbsolutePath());
                return;
            }
            // Lets the installer read the content URI without storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            LogUtils.e("没有可用的安装程序" + e.toString());
            toast("安装包已保存到" + apk.getAbsolutePath());
        }
    }

    @SuppressWarnings("deprecation")
    private Notification.Builder createNotification(NotificationManager manager) {
        // From Android 8 a notification is only shown on a registered channel; creating the same
        // channel again does no harm.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
        // The channel-less constructor is deprecated from Android 8, hence the annotation.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID)
                : new Notification.Builder(this);
        return builder
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setContentText("0%")
                .setOngoing(true)
                .setProgress(100, 0, false);
    }

    /**
     * The fixed ID makes each call replace the previous notification rather than add another.
     */
    private void notify(NotificationManager manager, Notification.Builder builder) {
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    private void toast(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used in finally, where a failing close must not hide the download's result.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
