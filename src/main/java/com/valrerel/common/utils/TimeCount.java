package com.valrerel.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a TextView: shows the seconds left and disables it, then restores its text.
 */
public class TimeCount extends CountDownTimer {

    private final TextView textView;

    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
