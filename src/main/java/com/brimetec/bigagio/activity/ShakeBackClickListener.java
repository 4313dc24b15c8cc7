/*
 * Back button handler for the shake screen that delegates straight to the activity's standard back
 * navigation.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class ShakeBackClickListener implements View.OnClickListener {
    final ShakeShakeActivity activity;
    ShakeBackClickListener(ShakeShakeActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
