/*
 * Back button handler for its settings activity that delegates straight to the activity's standard
 * back navigation.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class TaobaoSettingsBackClickListener implements View.OnClickListener {
    final TaobaoSettingsActivity activity;
    TaobaoSettingsBackClickListener(TaobaoSettingsActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
