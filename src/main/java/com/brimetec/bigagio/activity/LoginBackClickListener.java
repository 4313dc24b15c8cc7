/*
 * Back button handler for the login screen; a click is passed to the activity's onBackPressed.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class LoginBackClickListener implements
        View.OnClickListener {
    final LoginActivity activity;


    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
