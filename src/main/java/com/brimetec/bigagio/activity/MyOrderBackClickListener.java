/*
 * Back button handler for the order list screen; a click is passed to the activity's
 * onBackPressed.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class MyOrderBackClickListener implements
        View.OnClickListener {
    final MyOrderListActivity activity;

    MyOrderBackClickListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
