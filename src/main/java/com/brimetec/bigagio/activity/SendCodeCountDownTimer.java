/*
 * Counts down on the code button: each tick shows the remaining whole seconds and keeps the button
 * disabled, and onFinish restores its label and re-enables it.
 */
package com.brimetec.bigagio.activity;

import android.os.CountDownTimer;

class SendCodeCountDownTimer extends CountDownTimer {
    final ResetPasswordActivity activity;
    SendCodeCountDownTimer(ResetPasswordActivity activityArg,
            long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = activityArg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,600 ms left shows 59.
        activity.codeButton.setText(String.format("%ds后重新获取",
                (millisUntilFinished / 1000)));
        activity.codeButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
        activity.codeButton.setText("获取验证码");
        activity.codeButton.setEnabled(true);
    }
}
