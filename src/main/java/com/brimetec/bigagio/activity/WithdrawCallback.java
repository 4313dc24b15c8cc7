/*
 * Handles the reply to a withdrawal request. Any successful reply makes the Alipay field
 * non-focusable. An empty ID in the reply means no withdrawal was created, and the toast then
 * depends on withdrawCount: above 0 it says the bonus is too small, otherwise that today's limit
 * is reached. A non-empty ID refreshes the user info and opens a confirmation dialog.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.unit.WithDrawalUnit;

class WithdrawCallback extends ApiCallback {
    final WithdrawActivity activity;

    WithdrawCallback(WithdrawActivity withdrawActivity, Context context, Class aClass) {
        super(context, aClass);
        this.activity = withdrawActivity;
    }

    @Override
    public void success(Object t) {
        handleWithdrawResult((WithDrawalUnit) t);
    }

    public void handleWithdrawResult(WithDrawalUnit withDrawalUnit) {
        super.success(withDrawalUnit);
        this.activity.alipayText.setFocusable(false);
        if (TextUtils.isEmpty(withDrawalUnit.getID())) {
            Toast.makeText(this.activity, this.activity.withdrawCount > 0 ? "亲，您的奖金不够提现~" : "亲，您今天已超过提现次数咯~", Toast.LENGTH_LONG).show();
        } else {
            UserSession.getInstance(this.activity).refreshUserInfo();
            this.activity.showDialog(new ConfirmDialog("提现申请已提交", "提现申请通过审核后，奖金将于3个工作日内打入您的支付宝账户，请注意查收。", "知道了", null, null, null));
        }
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
        // Code 1003 gets its own message saying the Alipay account is bound to another user; every
        // other code shows the general failure toast.
        if (code == 1003) {
            Toast.makeText(this.activity, "绑定失败，支付宝已绑定其他用户", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, "提现失败", Toast.LENGTH_LONG).show();
        }
    }
}
