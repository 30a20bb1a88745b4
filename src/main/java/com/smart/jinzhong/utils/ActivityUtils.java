package com.smart.jinzhong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens of the app: plain, with a bundle of extras, or replacing the current screen.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Opens the given screen with no extras.
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivityForBundleData(context, cls, null);
    }

    /**
     * Opens the given screen; every entry of the bundle arrives in the new screen's intent extras.
     * A context that is not an activity (application, service) starts it in a new task.
     */
    public static void startActivityForBundleData(Context context, Class<?> cls, Bundle bundle) {
        // A null context is ignored.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the given screen and closes the current one, so back does not return to it.
     */
    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        if (activity == null) {
            return;
        }
        // The next screen is started before this one finishes.
        startActivity(activity, cls);
        activity.finish();
    }
}
