package com.smart.jinzhong.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.smart.jinzhong.activitys.LoginActivity;

import java.lang.ref.WeakReference;

/**
 * The login prompt. Screens show it when an action needs a sid and there is none, and HttpCallBack
 * shows it when the server answers "用户无效" or "登录超时".
 */
public class DialogUtil {

    /** The prompt on screen now, so that several failing requests do not stack several prompts. */
    private static WeakReference<AlertDialog> showing;

    private DialogUtil() {
    }

    /**
     * Asks the user to log in. "去登录" opens LoginActivity with {@code id} in its extras under
     * "id", the key LoginActivity reads after a successful login: 1 makes it simply close and go
     * back to the screen that asked, any other value lets it go on to the main screen.
     */
    public static void isLogin(final Activity activity, final int id) {
        // A finishing activity can no longer show a window, so no prompt is made for it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The reference is weak, so a dismissed prompt can still be collected. A prompt that is
        // showing for another activity does not block this one.
        AlertDialog current = showing == null ? null : showing.get();
        if (current != null && current.isShowing() && current.getOwnerActivity() == activity) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您还未登录或登录已失效，请先登录")
                .setCancelable(true)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        ActivityUtils.startActivityForBundleData(activity, LoginActivity.class, bundle);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The owner is recorded so the check above can tell which screen the open prompt belongs
        // to.
        dialog.setOwnerActivity(activity);
        dialog.show();
        // This is recorded only after show(), so a prompt that failed to show never blocks the
        // next one.
        showing = new WeakReference<>(dialog);
    }
}
