package com.smart.core.tools;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Settings checks that differ between Android versions.
 */
public class SettingsCompat {

    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW, hidden before API 23. */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * Only static helpers; never instantiated.
     */
    private SettingsCompat() {
    }

    /**
     * Whether the app may draw over other apps: Settings.canDrawOverlays from API 23, the app op
     * on API 19-22, and always before API 19 (where the manifest permission is enough).
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19-22 AppOpsManager exists, but the int-based checkOp is hidden from the SDK.
            return checkOp(context, OP_SYSTEM_ALERT_WINDOW);
        }
        return true;
    }

    @TargetApi(19)
    private static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            // Without the service, drawing is treated as not allowed.
            return false;
        }
        try {
            // Found by reflection. Any failure, including a missing method, reads as not allowed.
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // Outside a binder call, getCallingUid gives this app's own uid.
            Object mode = method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED counts; ignored, errored and default modes read false.
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
