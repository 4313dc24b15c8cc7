/*
 * Retry handler for the order list; a click starts the order load again through the activity.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class MyOrderRefreshClickListener implements
        View.OnClickListener {
    final MyOrderListActivity activity;


    MyOrderRefreshClickListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrders();
    }

}
