package com.smart.core.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.smart.jinzhong.app.MyApplication;

/**
 * Short toasts on the application context, so a screen that is closing can still tell the user
 * something. A call from a worker thread is posted to the main thread.
 */
public class ToastHelper {

    /**
     * Bound to the main looper when the class loads, so a post from any thread runs on the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    public static void showToastShort(final String text) {
        // On the main thread the toast shows at once, in order with the caller's other work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    public static void showToastShort(@StringRes int resId) {
        // The text is resolved before any post. Nothing happens without an application.
        Context context = MyApplication.getInstance();
        if (context != null) {
            showToastShort(context.getString(resId));
        }
    }

    private static void show(String text) {
        // Nothing is shown when there is no application object.
        Context context = MyApplication.getInstance();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
