/*
 * Handles the request for a binding SMS code. smsPending is set when the request starts and is
 * cleared on every result and on error, so the activity can tell when a request is out. Result 1
 * moves focus to the code field and starts the countdown, while 0 and -1 show different failure
 * toasts.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;

class PhoneBindSmsCallback extends ApiCallback {

    final PhoneBindActivity activity;

    PhoneBindSmsCallback(PhoneBindActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object rs) {
        onSendSmsResult((Integer) rs);
    }

    @Override
    public void start() {
        super.start();
        activity.smsPending = true;
    }

    public void onSendSmsResult(Integer result) {
        super.success(result);
        activity.smsPending = false;

        // Any other result only clears smsPending and shows nothing.
        switch (result) {
            case 1:
                activity.codeInput.requestFocus();
                activity.startCountdown();
                break;
            case 0:
                Toast.makeText(activity, "验证码获取失败", Toast.LENGTH_LONG).show();
                break;
            case -1:
                Toast.makeText(activity, "短信发送失败", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        activity.smsPending = false;
        // Error code 600 shows its own message, and the generic failure toast below is shown as
        // well, so both toasts queue.
        if (errorCode == 600) {
            Toast.makeText(activity, "该手机号已被使用", Toast.LENGTH_LONG).show();
        }
        Toast.makeText(activity, "验证码获取失败", Toast.LENGTH_LONG).show();
    }
}
