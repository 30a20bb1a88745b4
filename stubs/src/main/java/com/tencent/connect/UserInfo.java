// Stand-in for the Tencent QQ SDK's com.tencent.connect.UserInfo. No QQ user can be signed in
// here, so asking for the profile answers with the listener's onCancel on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        // Always answers onCancel, while the QQ SDK fetches the profile and answers onComplete or
        // onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
