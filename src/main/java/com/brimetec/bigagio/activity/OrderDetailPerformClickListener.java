/*
 * Simulates a tap on the activity's back button, so whatever listener is set on backButton runs
 * instead of calling onBackPressed directly.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class OrderDetailPerformClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderDetailPerformClickListener(OrderDetailActivity orderDetailActivity) {
        activity = orderDetailActivity;
    }

    public void onClick(View v) {
        activity.backButton.performClick();
    }
}
