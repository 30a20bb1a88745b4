// Stand-in for the Tencent QQ SDK's com.tencent.tauth.Tencent. There is no QQ app here to sign
// in with, so every login answers with the listener's onCancel on the main thread; no account
// is made up. Tokens the app sets are kept in its QQToken.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        // A new object on each call, so tokens set earlier are lost; the QQ SDK reuses one
        // instance.
        return new Tencent(appId);
    }

    /** Starts a QQ login; with no QQ here it is always cancelled. Returns 0 (login started). */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel();
                }
            });
        }
        return 0;
    }

    /** No QQ login screen is ever opened, so no activity result is the SDK's to handle. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }
}
