package com.smart.jinzhong.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.smart.jinzhong.R;

/**
 * The app's single loading dialog: a spinner with a short text ("正在加载", "加载更多"). Opening a new
 * one closes the one before, and dismissLoadDialog closes whichever is open.
 */
public class LoadDlialog extends Dialog {

    private static LoadDlialog loadDialog;

    private LoadDlialog(Context context, String text, boolean cancelable) {
        super(context, R.style.views_load_dialog);
        setContentView(R.layout.view_load_dialog);
        TextView tvText = (TextView) findViewById(R.id.tv_load_dialog_text);
        if (TextUtils.isEmpty(text)) {
            tvText.setVisibility(View.GONE);
        } else {
            tvText.setText(text);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the loading dialog over the screen of {@code context}.
     *
     * @param cancelable whether back closes it
     * @return the dialog, or null when the screen is gone and nothing can be shown
     */
    public static synchronized LoadDlialog getInstance(Context context, String text, boolean cancelable) {
        // Any earlier dialog is closed first, so at most one loading dialog exists.
        dismissLoadDialog();
        // The context is unwrapped through ContextWrappers to reach the Activity. Any other
        // context gives null and shows nothing.
        Activity activity = findActivity(context);
        // Showing a dialog on a finishing or destroyed activity throws
        // WindowManager.BadTokenException.
        if (activity == null || !isAlive(activity)) {
            return null;
        }
        loadDialog = new LoadDlialog(activity, text, cancelable);
        loadDialog.show();
        return loadDialog;
    }

    /**
     * Closes the loading dialog, if one is open.
     */
    public static synchronized void dismissLoadDialog() {
        if (loadDialog == null) {
            return;
        }
        // The static reference is cleared before dismissing, so a dismiss that throws leaves no
        // stale dialog behind.
        LoadDlialog dialog = loadDialog;
        loadDialog = null;
        Activity activity = findActivity(dialog.getContext());
        // A dialog whose screen has already been destroyed cannot be dismissed any more.
        if (dialog.isShowing() && (activity == null || isAlive(activity))) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window was already removed together with the screen
            }
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static boolean isAlive(Activity activity) {
        if (activity.isFinishing()) {
            return false;
        }
        // Below API 17 isDestroyed does not exist, so only isFinishing is checked.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
