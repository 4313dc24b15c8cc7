/*
 * Logs out through AccountManager and then closes the settings screen, so logout has already run
 * when the activity finishes.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

import com.brimetec.bigagio.login.AccountManager;

class SettingsLogoutClickListener implements View.OnClickListener {
    final SettingsActivity activity;
    SettingsLogoutClickListener(SettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        AccountManager.getInstance().logout();
        activity.finish();
    }
}
