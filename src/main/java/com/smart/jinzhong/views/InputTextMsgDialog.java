/*
 * Builds the comment box in onCreate, where the layout is inflated and the input, counter and send
 * button are wired together. A TextWatcher keeps the counter and the send button's enabled state
 * in step with the text. The send button and the keyboard's send action both end in send(), which
 * trims the text, passes it to the listener, clears the input and dismisses. dismiss() is
 * overridden so the keyboard is hidden whenever the box closes, by send, touch outside or back.
 */
package com.smart.jinzhong.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.jinzhong.R;

/**
 * The comment box: an input line with a send button along the bottom of the screen, opened with
 * the keyboard up. Sending hands the trimmed text to the OnTextSendListener and closes the box;
 * empty text is not sent.
 */
public class InputTextMsgDialog extends AppCompatDialog {

    /** Longest comment that can be typed. */
    public static final int MAX_LENGTH = 200;

    /**
     * These views are looked up in onCreate, so they stay null until the dialog is first shown;
     * dismiss() checks for that.
     */
    private EditText etInputMessage;
    private TextView tvTextCount;
    private TextView tvSend;
    private OnTextSendListener mOnTextSendListener;

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_input_text_msg_dialog);
        etInputMessage = (EditText) findViewById(R.id.et_input_message);
        tvTextCount = (TextView) findViewById(R.id.tv_input_count);
        tvSend = (TextView) findViewById(R.id.tv_input_send);

        etInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character, spaces included, e.g. "ab c" shows "4/200".
                tvTextCount.setText(s.length() + "/" + MAX_LENGTH);
                // Whitespace-only text keeps send disabled, since "   " trims to an empty string.
                tvSend.setEnabled(s.toString().trim().length() > 0);
            }
        });
        // afterTextChanged runs only on a change, so the empty starting state has to be set here
        // by hand.
        tvTextCount.setText("0/" + MAX_LENGTH);
        tvSend.setEnabled(false);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        etInputMessage.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send key takes the same path as the button; returning true
                // consumes the action, and any other action falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    send();
                    return true;
                }
                return false;
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Opens the keyboard together with the box and resizes the window so the box stays
            // above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Focus is requested on every start so the keyboard shown by the soft input mode types
        // into the input.
        etInputMessage.requestFocus();
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    private void send() {
        String msg = etInputMessage.getText().toString().trim();
        // Still needed although the button is disabled for empty text, because the keyboard's send
        // action reaches here too.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
        // Clearing before dismiss lets a reused dialog open empty; the watcher then resets the
        // counter to "0/200" and disables send.
        etInputMessage.setText("");
        dismiss();
    }

    @Override
    public void dismiss() {
        if (etInputMessage != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The input's window token is used while the window is still attached, which is
                // why this runs before super.dismiss().
                imm.hideSoftInputFromWindow(etInputMessage.getWindowToken(), 0);
            }
        }
        super.dismiss();
    }
}
