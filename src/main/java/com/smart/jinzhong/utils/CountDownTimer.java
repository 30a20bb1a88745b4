package com.smart.jinzhong.utils;

import android.widget.TextView;

/**
 * The "get code" countdown: while it runs the button is disabled and shows the seconds left; when
 * it ends the button can be tapped again.
 */
public class CountDownTimer extends android.os.CountDownTimer {

    private final TextView mTextView;

    /**
     * @param textView          the get-code button
     * @param millisInFuture    how long the button stays blocked, in ms
     * @param countDownInterval how often the label is updated, in ms
     */
    public CountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button is blocked again on every tick. For example, 59,001 ms left shows 60, and 1
        // ms shows 1.
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        // rounded up, so the label counts 60...1 and never shows 0 while still blocked
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        // The label and both flags are restored together, so the button is tappable exactly when
        // it says so.
        mTextView.setText("重新获取验证码");
        mTextView.setEnabled(true);
        mTextView.setClickable(true);
    }
}
