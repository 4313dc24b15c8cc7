/*
 * Chooses what the order detail's action button does from the current order status: "01" opens a
 * cancel confirmation, "03" opens a receipt confirmation, and any other status does nothing.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

import com.brimetec.bigagio.dialog.ConfirmDialog;

class OrderDetailActionClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;
    private final String orderId;

    OrderDetailActionClickListener(OrderDetailActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        // Status is read at click time, so once a result callback changes the order status this
        // same listener follows the new value.
        if (activity.order.getStatus().equals("01")) {
            ConfirmDialog confirm = new ConfirmDialog("确定取消？", "确定", new OrderDetailCancelConfirmClickListener(this, orderId), "我再想想", null);
            activity.showDialog(confirm);
        } else if (activity.order.getStatus().equals("03")) {
            ConfirmDialog confirm = new ConfirmDialog("确认到账", "确定", new OrderDetailReceiptConfirmClickListener(this, orderId), "我再想想", null);
            activity.showDialog(confirm);
        }
    }
}
