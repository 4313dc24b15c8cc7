/*
 * Countdown for the registration code button: each tick disables it and shows the whole seconds
 * left, and finishing restores the default label and enables it.
 */
package com.brimetec.bigagio.activity;

import android.os.CountDownTimer;

class RegisterCountDownTimer extends CountDownTimer {

    final RegisterActivity activity;

    RegisterCountDownTimer(RegisterActivity registerActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = registerActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished / 1000 truncates, so 30 500 ms left reads 30s.
        activity.codeButton.setText(String.format("%ds后重新获取", millisUntilFinished / 1000));
        activity.codeButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        activity.codeButton.setText("获取验证码");
        activity.codeButton.setEnabled(true);
    }
}
