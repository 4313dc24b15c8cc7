/*
 * Makes a tap on the row act like a tap on picQualityToggle via performClick, so the toggle's own
 * handling runs.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class SettingsWifiRowClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    SettingsWifiRowClickListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.picQualityToggle.performClick();
    }
}
