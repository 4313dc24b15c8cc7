/*
 * Closes the reset-password screen, first returning the user's shake count, ZhiFuBao value and
 * withdraw count as RESULT_OK extras when activity.userInfo is set.
 */
package com.brimetec.bigagio.activity;

import android.app.Activity;
import android.content.Intent;

class ResetPasswordFinishTask implements Runnable {
    final ResetPasswordActivity activity;

    ResetPasswordFinishTask(ResetPasswordActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void run() {
        if (activity.userInfo != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("ShakeCount",
                    activity.userInfo.getShakeCount());
            resultIntent.putExtra("ZhiFuBao",
                    activity.userInfo.getZhiFuBao());
            resultIntent.putExtra("WithdrawCount",
                    activity.userInfo.getWithdrawCount());
            activity.setResult(Activity.RESULT_OK, resultIntent);
        }
        // With userInfo null no result is set, so the caller receives the default canceled result.
        activity.finish();
    }
}
