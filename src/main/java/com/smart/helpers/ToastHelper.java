package com.smart.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.smart.jinzhong.app.MyApplication;

/**
 * Short toasts on the application context for the oldest screens (com.smart.fragment); a call
 * from a worker thread is posted to the main thread.
 */
public class ToastHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    public static void showToastShort(@StringRes final int resId) {
        // Off the main thread the toast is posted to MAIN, the main looper's handler, so it is
        // always made on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(resId);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(resId);
                }
            });
        }
    }

    private static void show(int resId) {
        Context context = MyApplication.getInstance();
        // A null application instance drops the toast silently.
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
