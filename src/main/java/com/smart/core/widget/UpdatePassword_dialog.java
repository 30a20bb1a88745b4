/*
 * Collects the old password and the new one twice, and reports the result through a two-method
 * listener. A wrong entry shows a toast and leaves the dialog open. The cancel button, back and
 * any other cancel all go through cancel() and the cancel listener, so they all call onCancel. Ok
 * only dismisses, so onCancel is never called after onOk.
 */
package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.smart.jinzhong.R;

/**
 * Asks for the old password and the new one twice. Ok checks that all three are filled in, that
 * the two new ones match and that the new one differs from the old one, then hands old and new
 * on and closes; otherwise it says what is wrong and stays open.
 */
public class UpdatePassword_dialog extends Dialog implements View.OnClickListener {

    public interface OnUpdatePasswordCallBackListener {
        void onCancel();

        void onOk(String oldpw, String newpw);
    }

    private final OnUpdatePasswordCallBackListener mListener;
    private EditText mOld;
    private EditText mNew;
    private EditText mConfirm;

    public UpdatePassword_dialog(Context context, OnUpdatePasswordCallBackListener listener) {
        super(context, R.style.widget_dialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_update_password_dialog);
        mOld = (EditText) findViewById(R.id.widget_password_old);
        mNew = (EditText) findViewById(R.id.widget_password_new);
        mConfirm = (EditText) findViewById(R.id.widget_password_confirm);
        findViewById(R.id.widget_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.widget_dialog_ok).setOnClickListener(this);
        // Catches every way of cancelling the dialog, including back, not only the cancel button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    private void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widget_dialog_cancel) {
            cancel();
        } else if (v.getId() == R.id.widget_dialog_ok) {
            // Trimming means an entry of only spaces counts as empty, and "abc " matches "abc".
            String oldpw = mOld.getText().toString().trim();
            String newpw = mNew.getText().toString().trim();
            String confirm = mConfirm.getText().toString().trim();
            // Checks run in order and only the first failure is shown. For example, old "a", new
            // "b" and confirm "c" report the mismatch; old "a", new "a" and confirm "a" report
            // that the new password is the same as the old one.
            if (oldpw.length() == 0) {
                toast(R.string.widget_password_old_empty);
            } else if (newpw.length() == 0) {
                toast(R.string.widget_password_new_empty);
            } else if (!newpw.equals(confirm)) {
                toast(R.string.widget_password_mismatch);
            } else if (newpw.equals(oldpw)) {
                toast(R.string.widget_password_same);
            } else {
                // Calls dismiss rather than cancel, so the cancel listener does not call onCancel
                // on top of onOk.
                dismiss();
                if (mListener != null) {
                    mListener.onOk(oldpw, newpw);
                }
            }
        }
    }
}
