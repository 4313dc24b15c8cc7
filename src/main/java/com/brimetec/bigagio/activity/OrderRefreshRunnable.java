/*
 * Ends the pull-to-refresh state of the order list view when run, and skips it if the view is
 * null.
 */
package com.brimetec.bigagio.activity;

class OrderRefreshRunnable implements Runnable {
    final MyOrderListActivity activity;


    OrderRefreshRunnable(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.orderListView != null) {
            activity.orderListView.onRefreshComplete();
        }
    }
}
