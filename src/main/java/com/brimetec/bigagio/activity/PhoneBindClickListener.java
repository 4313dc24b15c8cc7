package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * Calls bindPhone with the two strings fixed at construction, not values read at click time.
 */
class PhoneBindClickListener implements View.OnClickListener {

    final PhoneBindActivity activity;
    private final String value1;
    private final String value2;

    PhoneBindClickListener(PhoneBindActivity phoneBindActivity, String value1, String value2) {
        activity = phoneBindActivity;
        this.value1 = value1;
        this.value2 = value2;
    }

    public void onClick(View v) {
        activity.bindPhone(value1, value2);
    }
}
