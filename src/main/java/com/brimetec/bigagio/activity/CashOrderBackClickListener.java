/*
 * Handles a click on the order list's back control by calling the activity's onBackPressed, so it
 * acts the same as the device back key.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * 返回按键监听=====================================================================================================================================================
 */
class CashOrderBackClickListener implements View.OnClickListener {
    final CashOrderListActivity activity;

    CashOrderBackClickListener(CashOrderListActivity aCashOrderListActivity) {
        this.activity = aCashOrderListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
