package com.brimetec.bigagio.activity;

/**
 * 刷新时的操作==============================================================================================================================================================
 */
class CashOrderRefreshRunnable implements Runnable {
    final CashOrderListActivity activity;

    CashOrderRefreshRunnable(CashOrderListActivity aCashOrderListActivity) {
        this.activity = aCashOrderListActivity;
    }

    @Override
    public void run() {
        // orderListView may be null when this runs; onRefreshComplete() is skipped in that case.
        if (this.activity.orderListView != null) {
            this.activity.orderListView.onRefreshComplete();
        }
    }
}
