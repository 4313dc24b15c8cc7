/*
 * Back control for the order detail screen; it delegates to the activity's onBackPressed, so any
 * override there applies.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class OrderDetailBackClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderDetailBackClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
