package com.smart.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.core.cmsdata.api.oldversion.RetrofitHelper;
import com.smart.jinzhong.R;
import com.smart.jinzhong.newproject.bean.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

/**
 * Real-name check by phone: the user enters a mobile number, has an SMS code sent to it
 * (smsapi.php; the button then waits a minute before it can send again, unless the server refused
 * to send, whose reason is shown) and enters the code.
 * Ok hands number and code on and stays open: the owner closes it once the server accepts the
 * code, and a refused code leaves it open for another try. Cancel closes and says so.
 */
public class BindPhoneDialog extends Dialog implements View.OnClickListener {

    public interface BindCallBackListener {
        void onOk(String phone, String code);

        void onCancel();
    }

    /**
     * Time the send button stays disabled after a send is accepted: 60000 ms, so 60 seconds.
     */
    private static final long RESEND_WAIT_MILLIS = 60000L;
    /** Mainland mobile numbers: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private final BindCallBackListener mListener;
    private EditText mPhone;
    private EditText mCode;
    private TextView mSend;
    private CountDownTimer mTimer;
    private Disposable mSmsRequest;

    public BindPhoneDialog(Context context, BindCallBackListener listener) {
        super(context, R.style.widget_dialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_bind_phone_dialog);
        // A tap outside would close the dialog and lose the typed number and code, so only the
        // buttons or the back key close it.
        setCanceledOnTouchOutside(false);
        mPhone = (EditText) findViewById(R.id.widget_bind_phone);
        mCode = (EditText) findViewById(R.id.widget_bind_code);
        mSend = (TextView) findViewById(R.id.widget_bind_send);
        mSend.setOnClickListener(this);
        findViewById(R.id.widget_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.widget_dialog_ok).setOnClickListener(this);
        // The back key and the cancel button both reach here. The owner's dismiss() after the
        // server accepts the code does not, so onCancel means only that the user gave up.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        // This runs on every close, whether cancelled or dismissed. It stops the countdown so it
        // no longer writes to the button, and disposes the pending request so a late answer shows
        // no toast after the dialog is gone.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopWaiting();
                if (mSmsRequest != null) {
                    mSmsRequest.dispose();
                    mSmsRequest = null;
                }
            }
        });
    }

    private void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.widget_bind_send) {
            sendCode();
        } else if (id == R.id.widget_dialog_cancel) {
            cancel();
        } else if (id == R.id.widget_dialog_ok) {
            // The number is checked again here because it may have been edited after the code was
            // sent.
            String phone = mPhone.getText().toString().trim();
            String code = mCode.getText().toString().trim();
            if (!PHONE.matcher(phone).matches()) {
                toast(R.string.widget_bind_phone_wrong);
            } else if (code.length() == 0) {
                toast(R.string.widget_bind_code_empty);
            } else {
                // The dialog is not dismissed here. It stays open until the owner closes it, so a
                // refused code can be typed again.
                if (mListener != null) {
                    mListener.onOk(phone, code);
                }
            }
        }
    }

    /**
     * Asks the server to text a code to the number entered, and makes the button wait.
     */
    private void sendCode() {
        String phone = mPhone.getText().toString().trim();
        if (!PHONE.matcher(phone).matches()) {
            toast(R.string.widget_bind_phone_wrong);
            return;
        }
        // The wait starts before the server answers, so a second tap cannot send twice meanwhile.
        // A refusal or an error ends the wait at once.
        startWaiting();
        mSmsRequest = RetrofitHelper.getJinZhongApi().getSmsapi(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean answer) throws Exception {
                        // Status 1 means the SMS was sent. In that case the wait runs on to its
                        // end.
                        if (answer.getStatus() == 1) {
                            toast(R.string.widget_bind_code_sent);
                        } else {
                            // Refused (a bad number, or asked again too soon): nothing was sent.
                            stopWaiting();
                            Toast.makeText(getContext(), answer.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Nothing was sent, so the user may try again at once.
                        stopWaiting();
                        toast(R.string.widget_bind_code_failed);
                    }
                });
    }

    private void startWaiting() {
        mSend.setEnabled(false);
        mTimer = new CountDownTimer(RESEND_WAIT_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are rounded up: 59001 ms left shows 60, 1 ms left shows 1. The button
                // never reads 0 while it is still disabled.
                mSend.setText(getContext().getString(R.string.widget_bind_wait, (int) ((millisUntilFinished + 999L) / 1000L)));
            }

            @Override
            public void onFinish() {
                stopWaiting();
            }
        };
        mTimer.start();
    }

    /**
     * Does nothing to a timer that has already stopped. It runs again on every close, so it must
     * be able to run more than once.
     */
    private void stopWaiting() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mSend != null) {
            mSend.setEnabled(true);
            mSend.setText(R.string.widget_bind_send);
        }
    }
}
