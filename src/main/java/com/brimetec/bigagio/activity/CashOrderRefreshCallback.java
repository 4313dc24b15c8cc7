/*
 * Handles later order requests for the list and adds each reply through appendOrders instead of
 * replacing the list. The success toast appears only while the activity's refreshing flag is set,
 * so a load made while it is false adds rows without a toast. On failure it calls finishRefresh
 * and shows a failure toast, and at start it hides the error tips.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.OrderListUnit;

class CashOrderRefreshCallback extends ApiCallback {
    final CashOrderListActivity activity;

    CashOrderRefreshCallback(CashOrderListActivity aCashOrderListActivity, Context context, Class aClass) {
        super(context, aClass);
        this.activity = aCashOrderListActivity;
    }

    @Override
    public void success(Object t) {
        handleOrderPage((OrderListUnit) t);
    }

    public void handleOrderPage(OrderListUnit orderListUnit) {
        super.success(orderListUnit);
        if (this.activity.refreshing) {
            Toast.makeText(this.activity, "刷新成功", Toast.LENGTH_SHORT).show();
        }
        this.activity.appendOrders(orderListUnit);
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
        Log.e("error", "订单列表翻页错误" + message);
        this.activity.finishRefresh();
        Toast.makeText(this.activity, "拉取数据失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void start() {
        super.start();
        this.activity.errorTipsLayout.setVisibility(View.GONE);
    }
}
