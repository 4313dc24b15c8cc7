/*
 * Back button handler for the reset-password screen that resets the code button first and then
 * runs the normal back navigation.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class ResetPasswordBackClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    ResetPasswordBackClickListener(ResetPasswordActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.resetCodeButton();
        activity.onBackPressed();
    }
}
