/*
 * Handles the first load of the user's order list. start hides the error tips, success passes the
 * OrderListUnit to showOrders, and failure logs the message and shows the error tips again.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.OrderListUnit;

class OrderListCallback extends
        ApiCallback {
    final MyOrderListActivity activity;

    OrderListCallback(MyOrderListActivity activity, Context context,
                              Class<OrderListUnit> cls, boolean showLoading, String loadingMessage) {
        super(context, cls, showLoading, loadingMessage);
        this.activity = activity;

    }

    @Override
    public void success(Object obj) {
        // Any payload that is not an OrderListUnit makes this cast throw.
        onOrderListLoaded((OrderListUnit) obj);
    }

    public void onOrderListLoaded(OrderListUnit data) {
        super.success(data);
        activity.showOrders(data);
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        Log.e("error", "获取订单列表失败" + errorMsg);
        activity.showErrorTips(true);
    }

    @Override
    public void start() {
        super.start();
        activity.errorTipsLayout.setVisibility(View.GONE);
    }
}
