package com.smart.jinzhong.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app, read from the package manager.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The versionName of the installed app, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A manifest without a versionName leaves the field null, which is also reported as "".
        if (info == null || info.versionName == null) {
            return "";
        }
        return info.versionName;
    }

    /**
     * The versionCode of the installed app, or 0 when it cannot be read; AboutActivity compares it
     * with the server's version code and treats 0 as unknown.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        return info.versionCode;
    }

    /**
     * A null context, or a package the manager cannot find, gives null here, so callers get "" or
     * 0 rather than an exception.
     */
    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("读取版本信息失败" + e.toString());
            return null;
        }
    }
}
