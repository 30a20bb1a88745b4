/*
 * Runs the update as one chain on the caller's context. checkUpdateInfo signs and sends the
 * request, and onVersion decides whether to offer the update. showUpdateDialog waits for the user,
 * download streams the APK through save off the main thread, and install hands the finished file
 * to the installer. The progress dialog and the download's disposable are fields shared by
 * download, its cancel listener, save's progress posts and dismissProgress. Every outcome goes
 * through callBack, except when the answer arrives while the activity is finishing; that case ends
 * silently.
 */
package com.smart.core.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.core.cmsdata.model.oldversion.AppUpdateReslut;
import com.smart.jinzhong.app.MyApplication;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Checks for a newer version of the app and offers it. checkUpdateInfo asks the server
 * (app/getappversion of the update service, signed like every oldversion call) for the published
 * version; when its versioncode is above the installed one, a dialog shows the new version and
 * its notes and offers "立即更新" or "以后再说". Updating downloads the APK (file of the answer)
 * with a progress dialog into the app's download folder and hands it to the system installer.
 * <p>
 * The outcome reaches the ChooseListener: STATE_LATEST (0) when nothing newer is published,
 * STATE_UPDATE (1) when the download finished and the installer was opened, STATE_LATER (2) when
 * the user put the update off, STATE_DOWNLOAD_FAILED (-1) when the download failed and
 * STATE_CHECK_FAILED (-2) when the server could not be asked.
 */
public class UpdateHelper {

    public static final int STATE_DOWNLOAD_FAILED = -1;
    public static final int STATE_CHECK_FAILED = -2;
    public static final int STATE_LATEST = 0;
    public static final int STATE_UPDATE = 1;
    public static final int STATE_LATER = 2;

    /**
     * Ends the text that is hashed into the request signature.
     */
    private static final String ACTION = "getappversion";
    private static final String APK_MIME = "application/vnd.android.package-archive";
    /**
     * Appended to the package name to form the FileProvider authority, which has to match the
     * provider the app declares; otherwise getUriForFile throws and install falls back to a toast.
     */
    private static final String FILE_PROVIDER_SUFFIX = ".file.provider";

    private final Context mContext;
    private final ChooseListener mListener;
    /**
     * Set by download and cleared by dismissProgress. Save's progress posts check it for null
     * because they can arrive after the dialog is gone.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The running download, kept so that cancelling the progress dialog can dispose it.
     */
    private Disposable mDownload;

    public UpdateHelper(Context context, ChooseListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Told how the update check ended (see the STATE_ constants).
     */
    public interface ChooseListener {
        void ChooseCallBack(int state);
    }

    /**
     * Asks the server for the published version; the answer arrives on the main thread.
     */
    public void checkUpdateInfo() {
        // Read once so the same date string goes into both the signature and the request:
        // "20240315" gives md5("20240315" + api token + "getappversion").
        String time = DateUtil.getTempDate();
        String sign = StringUtil.md5(time + MyApplication.getInstance().getApitoken() + ACTION);
        RetrofitHelper.getUpdateAPI()
                .getReslut(sign, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateReslut>() {
                    @Override
                    public void accept(AppUpdateReslut result) throws Exception {
                        onVersion(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack(STATE_CHECK_FAILED);
                    }
                });
    }

    private void onVersion(AppUpdateReslut result) {
        // Only status 1 with a data part counts as an answer; anything else is reported like a
        // failed request.
        if (result == null || result.getStatus() != 1 || result.getData() == null) {
            callBack(STATE_CHECK_FAILED);
            return;
        }
        AppUpdateReslut.AppVersion version = result.getData();
        // A version that is not newer, or an answer with no file to fetch, both read as up to
        // date. When installedVersionCode falls back to 0, any published code of 1 or more counts
        // as newer.
        if (version.getVersioncode() <= installedVersionCode() || TextUtils.isEmpty(version.getFile())) {
            callBack(STATE_LATEST);
            return;
        }
        // For an activity that is already finishing the dialog is skipped, and no state reaches
        // the listener.
        if (isGone()) {
            return;
        }
        showUpdateDialog(version);
    }

    private void showUpdateDialog(final AppUpdateReslut.AppVersion version) {
        StringBuilder message = new StringBuilder();
        message.append("新版本：").append(version.getVersionname() == null ? "" : version.getVersionname());
        if (!TextUtils.isEmpty(version.getContent())) {
            message.append("\n\n").append(version.getContent());
        }
        // Not cancelable, so back and outside touches do nothing and the user has to pick one of
        // the two buttons.
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(message.toString())
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        download(version.getFile());
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callBack(STATE_LATER);
                    }
                })
                .show();
    }

    private void download(String url) {
        // Fixed before the request starts, so the cancel listener and the error consumer delete
        // the same file.
        final File target = new File(downloadDir(), fileName(url));
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setTitle("正在下载新版本");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        // Back cancels the download but an outside touch does not. Cancelling disposes the
        // request, after which its consumers receive nothing, so STATE_LATER is the only state
        // reported.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mDownload != null) {
                    mDownload.dispose();
                }
                target.delete();
                callBack(STATE_LATER);
            }
        });
        mProgressDialog.show();

        Flowable<ResponseBody> request = RetrofitHelper.getFileDownloadAPI().downloadFileWithDynamicUrlAsync(url);
        // map comes before observeOn, so the file is written on the thread that delivers the body;
        // only the finished file or the error reaches the main thread.
        mDownload = request
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        return save(body, target);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File apk) throws Exception {
                        // STATE_UPDATE follows install even when install could only show the saved
                        // path in a toast.
                        dismissProgress();
                        install(apk);
                        callBack(STATE_UPDATE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        target.delete();
                        callBack(STATE_DOWNLOAD_FAILED);
                    }
                });
    }

    /**
     * Writes the body to target (through a ".part" file), moving the progress bar as it goes.
     */
    private File save(ResponseBody body, File target) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Writing to a .part file first means target appears, through moveInto, only after the
        // whole body is written.
        File part = new File(target.getPath() + ".part");
        // contentLength is -1 when the server sends no length; then total > 0 fails and the bar
        // stays at 0 until the dialog closes.
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    // Integer percent of bytes written: 2,600,000 of 5,000,000 gives 52. Posting
                    // only on a change caps the posts at 101 per download.
                    final int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                if (mProgressDialog != null) {
                                    mProgressDialog.setProgress(percent);
                                }
                            }
                        });
                    }
                }
            }
            out.flush();
        } finally {
            // Closed in finally, so a read or write error still frees the file and the response
            // before the IOException reaches the error consumer.
            out.close();
            in.close();
            body.close();
        }
        if (moveInto(part, target)) {
            return target;
        }
        throw new IOException("cannot move " + part + " to " + target);
    }

    private static boolean moveInto(File part, File target) {
        // An earlier file of the same name is removed first; a failed delete or rename makes save
        // throw.
        if (target.exists() && !target.delete()) {
            return false;
        }
        return part.renameTo(target);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + FILE_PROVIDER_SUFFIX, apk);
            } catch (IllegalArgumentException e) {
                ToastHelper.showToastShort("安装包已保存到" + apk.getAbsolutePath());
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToastShort("安装包已保存到" + apk.getAbsolutePath());
        }
    }

    private File downloadDir() {
        // Null when external storage is not available, in which case the internal cache folder is
        // used instead.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : mContext.getCacheDir();
    }

    /** The file name in the URL's path, or "update.apk" when it has none. */
    private static String fileName(String url) {
        // A path ending in "app-release" gives "app-release.apk", one ending in "app.APK" is kept
        // as it is, and a URL with no path segment gives "update.apk".
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return "update.apk";
        }
        return name.toLowerCase().endsWith(".apk") ? name : name + ".apk";
    }

    private int installedVersionCode() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private boolean isGone() {
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }

    private void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    /**
     * A null listener is allowed; the state is then dropped.
     */
    private void callBack(int state) {
        if (mListener != null) {
            mListener.ChooseCallBack(state);
        }
    }
}
