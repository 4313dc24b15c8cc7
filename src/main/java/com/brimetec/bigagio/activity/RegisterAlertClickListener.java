/*
 * Login button of the dialog shown for SMS error code 600; it reaches the register activity
 * through the owning SMS callback and finishes it.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class RegisterAlertClickListener implements View.OnClickListener {

    final RegisterSmsCallback owner;

    RegisterAlertClickListener(RegisterSmsCallback callback) {
        owner = callback;
    }

    public void onClick(View v) {
        owner.activity.finish();
    }
}
