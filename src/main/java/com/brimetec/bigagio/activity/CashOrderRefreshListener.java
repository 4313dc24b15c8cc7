package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * 刷新按键监听==========================================================================================================================================================
 */
class CashOrderRefreshListener implements View.OnClickListener {
    final CashOrderListActivity activity;

    CashOrderRefreshListener(CashOrderListActivity aCashOrderListActivity) {
        this.activity = aCashOrderListActivity;
    }

    @Override
    public void onClick(View v) {
        // Each click calls loadOrders on the list activity; this listener keeps no state.
        this.activity.loadOrders();
    }
}
