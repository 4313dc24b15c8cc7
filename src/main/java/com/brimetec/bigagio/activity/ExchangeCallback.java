/*
 * Handles the reply to a coin exchange order. Success refreshes the cached user info, closes the
 * pending dialog, opens the order list and finishes this screen. Failure closes the dialog and
 * then explains the error according to its code.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.UserSession;

class ExchangeCallback extends ApiCallback {
    final IntegralOrdelActivity activity;


    ExchangeCallback(IntegralOrdelActivity activity, Context context,
                             Class<String> cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object obj) {
        onExchangeSuccess((String) obj);
    }

    public void onExchangeSuccess(String hongbaoID) {
        super.success(hongbaoID);
        UserSession.getInstance(activity).refreshUserInfo();
        activity.postCloseDialogEvent();
        // The order list is launched before finish(), so the user is taken to their orders as the
        // exchange screen closes.
        activity.launch(MyOrderListActivity.class);
        activity.finish();

    }

    @Override
    public void error(int code, String json) {
        super.error(code, json);
        // postCloseDialogEvent is sent on failure as well as success.
        activity.postCloseDialogEvent();
        // The not-enough-coins and sold-out codes each get a one-button confirm dialog. Any other
        // code, including ones this switch does not know, falls through to a long "order failed"
        // toast.
        switch (code) {
            case IntegralOrdelActivity.NOT_ENOUGH_COINS_ERROR:
                activity.showDialog(new ConfirmDialog(
                        ">_<亲，金币不够兑换", "好的，知道了", null, null, null));
                break;
            case IntegralOrdelActivity.SOLD_OUT_ERROR:
                activity.showDialog(new ConfirmDialog(
                        ">_<亲，宝贝已抢完，下次请早", "好哒", null, null, null));
                break;
            default:
                Toast.makeText(activity,
                        "下单失败", Toast.LENGTH_LONG).show();
                break;
        }
    }

}
