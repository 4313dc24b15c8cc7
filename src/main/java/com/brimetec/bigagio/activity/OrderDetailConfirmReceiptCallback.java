/*
 * Handles the confirm-receipt response. A result of 1 marks the order finished on the open detail
 * screen without reloading it, and errors are passed on to the activity's handleError.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;

class OrderDetailConfirmReceiptCallback extends ApiCallback {

    final OrderDetailActivity activity;

    OrderDetailConfirmReceiptCallback(OrderDetailActivity orderDetailActivity, Context context, Class cls) {
        super(context, cls);
        activity = orderDetailActivity;
    }

    @Override
    public void success(Object rs) {
        onConfirmReceiptResult((Integer) rs);
    }

    public void onConfirmReceiptResult(Integer result) {
        super.success(result);
        // Results other than 1 only run base success handling; the screen is left unchanged.
        if (result == 1) {
            Toast.makeText(activity, "确认成功，交易完成", Toast.LENGTH_SHORT).show();
            // Status "04" matches neither action branch, and hiding opButton stops a second
            // confirmation.
            activity.order.setStatus("04");
            activity.statusText.setText("交易完成");
            activity.opButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        activity.handleError(errorCode);
    }
}
