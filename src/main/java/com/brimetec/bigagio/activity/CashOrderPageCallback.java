/*
 * Handles the first load of the cash order list. When the request starts it hides the error tips;
 * on success it passes the whole OrderListUnit to showOrders; on failure it logs the message and
 * shows the error tips again.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.OrderListUnit;

/**
 * 加载回调==========================================================================================================================================================
 */
class CashOrderPageCallback extends ApiCallback {
    final CashOrderListActivity activity;

    CashOrderPageCallback(CashOrderListActivity aCashOrderListActivity, Context context, Class type, boolean showLoading, String loadingMessage) {
        super(context, type, showLoading, loadingMessage);
        this.activity = aCashOrderListActivity;
    }

    @Override
    public void success(Object t) {
        handleOrderResult((OrderListUnit) t);
    }

    public void handleOrderResult(OrderListUnit listUnit) {
        super.success(listUnit);
        this.activity.showOrders(listUnit);
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
        Log.e("error", "获取订单列表失败" + message);
        // A failed load passes true to showErrorTips.
        this.activity.showErrorTips(true);
    }

    @Override
    public void start() {
        // Hiding the tips at start means that retrying after a failed load does not leave the old
        // error tips in view while the new request runs.
        super.start();
        this.activity.errorTipsLayout.setVisibility(View.GONE);
    }
}
