/*
 * Back control for registration: resetCodeButton runs before onBackPressed, so the code button is
 * reset before the screen is left.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.resetCodeButton();
        activity.onBackPressed();
    }
}
