package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * Calls bindPhone with the two strings fixed at construction, not values read at click time.
 */
class PhoneBindClickListener implements View.OnClickListener {

    final PhoneBindActivity activity;
    private final String phone;
    private final String code;

    PhoneBindClickListener(PhoneBindActivity phoneBindActivity, String phone, String code) {
        activity = phoneBindActivity;
        this.phone = phone;
        this.code = code;
    }

    public void onClick(View v) {
        activity.bindPhone(phone, code);
    }
}
