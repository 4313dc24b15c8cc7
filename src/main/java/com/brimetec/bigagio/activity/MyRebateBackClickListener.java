/*
 * Back button handler for the rebate screen; a click acts like the system back key.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class MyRebateBackClickListener implements
        View.OnClickListener {
    final MyRebateActivity activity;

    MyRebateBackClickListener(MyRebateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
