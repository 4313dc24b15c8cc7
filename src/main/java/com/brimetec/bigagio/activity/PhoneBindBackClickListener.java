/*
 * Back control for phone binding that calls stopCountdown first and only then the activity's
 * onBackPressed.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class PhoneBindBackClickListener implements View.OnClickListener {

    final PhoneBindActivity activity;

    PhoneBindBackClickListener(PhoneBindActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.stopCountdown();
        activity.onBackPressed();
    }
}
