/*
 * Positive button of the cancel confirmation; it reaches the activity through the owning action
 * listener and cancels the order id captured when the dialog was built.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class OrderDetailCancelConfirmClickListener implements View.OnClickListener {

    private final String orderId;
    final OrderDetailActionClickListener owner;

    OrderDetailCancelConfirmClickListener(OrderDetailActionClickListener listener, String orderId) {
        owner = listener;
        this.orderId = orderId;
    }

    public void onClick(View v) {
        owner.activity.cancelOrder(orderId);
    }
}
