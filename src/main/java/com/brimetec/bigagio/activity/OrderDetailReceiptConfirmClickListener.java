/*
 * Positive button of the receipt confirmation; it reaches the activity through the owning action
 * listener and confirms receipt for the order id captured when the dialog was built.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class OrderDetailReceiptConfirmClickListener implements View.OnClickListener {

    final OrderDetailActionClickListener owner;
    private final String orderId;

    OrderDetailReceiptConfirmClickListener(OrderDetailActionClickListener listener, String orderId) {
        this.owner = listener;
        this.orderId = orderId;
    }

    public void onClick(View v) {
        owner.activity.confirmReceipt(orderId);
    }
}
