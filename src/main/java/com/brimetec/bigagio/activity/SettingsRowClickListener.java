/*
 * Makes a tap on the whole row act like a tap on youmengPushToggle by calling its performClick, so
 * the toggle's own handling runs.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class SettingsRowClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    SettingsRowClickListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.youmengPushToggle.performClick();
    }
}
