// Stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk. There is no X5 core to load: the X5
// WebView stand-in runs on the system android.webkit.WebView, so initialisation reports at once
// (on the main thread) that init finished and that the X5 core is not in use.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {

        void onCoreInitFinished();

        /** @param isX5Core true when the X5 core loaded, false when the system WebView is used */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
