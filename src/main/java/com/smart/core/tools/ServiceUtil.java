package com.smart.core.tools;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * System service checks.
 */
public class ServiceUtil {

    private ServiceUtil() {
    }

    /**
     * Whether the user lets this app show notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        // The compat call works on every API level the support library covers. Where there is no
        // per-app switch, it reports true.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
