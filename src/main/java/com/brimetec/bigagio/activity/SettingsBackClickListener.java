/*
 * Back button handler for the settings screen that delegates straight to the activity's standard
 * back navigation.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    SettingsBackClickListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
