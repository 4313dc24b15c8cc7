/*
 * Countdown that keeps the bind-code button disabled while showing the seconds left, then
 * re-enables it with its default label when time runs out.
 */
package com.brimetec.bigagio.activity;

import android.os.CountDownTimer;

class PhoneBindCountDownTimer extends CountDownTimer {

    final PhoneBindActivity activity;

    PhoneBindCountDownTimer(PhoneBindActivity phoneBindActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = phoneBindActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59 999 ms left shows 59s.
        activity.bindCodeBtn.setText(String.format("%ds后重新获取", millisUntilFinished / 1000));
        activity.bindCodeBtn.setEnabled(false);
    }

    @Override
    public void onFinish() {
        activity.bindCodeBtn.setText("获取验证码");
        activity.bindCodeBtn.setEnabled(true);
    }
}
