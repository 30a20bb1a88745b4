package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.jinzhong.R;

/**
 * Asks for one line of text. data holds the title, the current value put in the field, the hint
 * and the message shown when ok is tapped on an empty field (the dialog then stays open). Ok hands
 * the trimmed text on and closes; cancel closes and says so.
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    public interface OnInputDialogCallBackListener {
        void onCancel();

        void onOk(String inputtext);
    }

    private final String[] mData;
    private final OnInputDialogCallBackListener mListener;
    /**
     * 0 means plain text.
     */
    private final int mInputType;
    private EditText mInput;

    public InputDialog(Context context, String[] data, OnInputDialogCallBackListener listener) {
        this(context, data, listener, 0);
    }

    /**
     * inputType is a text variation such as InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, added to
     * plain text input.
     */
    public InputDialog(Context context, String[] data, OnInputDialogCallBackListener listener, int inputType) {
        super(context, R.style.widget_dialog);
        mData = data;
        mListener = listener;
        mInputType = inputType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_input_dialog);
        ((TextView) findViewById(R.id.widget_input_title)).setText(text(0));
        mInput = (EditText) findViewById(R.id.widget_input_text);
        // TYPE_CLASS_TEXT is always set. The variation is only added to it.
        mInput.setInputType(InputType.TYPE_CLASS_TEXT | mInputType);
        mInput.setText(text(1));
        // The cursor goes to the end of the current value.
        mInput.setSelection(mInput.getText().length());
        mInput.setHint(text(2));
        findViewById(R.id.widget_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.widget_dialog_ok).setOnClickListener(this);
        // The back key and the cancel button both reach here. The dismiss() after ok does not.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    /**
     * A null array, a missing index or a null entry gives empty text.
     */
    private String text(int index) {
        return mData != null && index < mData.length && mData[index] != null ? mData[index] : "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widget_dialog_cancel) {
            cancel();
        } else if (v.getId() == R.id.widget_dialog_ok) {
            String input = mInput.getText().toString().trim();
            // Text of only spaces counts as empty. The dialog then stays open.
            if (input.length() == 0) {
                Toast.makeText(getContext(), text(3), Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog closes before onOk runs, and onCancel is not called.
            dismiss();
            if (mListener != null) {
                mListener.onOk(input);
            }
        }
    }
}
