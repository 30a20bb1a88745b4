/*
 * Checks connectivity through the system ConnectivityManager, reached through the application
 * context.
 */
package com.smart.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * General device checks.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * Whether a network connection is up.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or an active network that is not connected all
        // count as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
