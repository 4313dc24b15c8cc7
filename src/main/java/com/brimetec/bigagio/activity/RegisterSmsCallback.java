/*
 * Handles the request for a registration SMS code. smsPending is set on start and cleared on every
 * result and on error. Result 1 focuses the code field and starts the countdown, while 0 and -1
 * show different failure toasts.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.callback.ApiCallback;

class RegisterSmsCallback extends ApiCallback {

    final RegisterActivity activity;

    RegisterSmsCallback(RegisterActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object rs) {
        onRegisterSmsResult((Integer) rs);
    }

    @Override
    public void start() {
        super.start();
        activity.smsPending = true;
    }

    public void onRegisterSmsResult(Integer result) {
        super.success(result);
        activity.smsPending = false;

        // Any other result only clears smsPending and shows nothing.
        switch (result) {
            case 1:
                activity.codeInput.requestFocus();
                activity.startCountDown();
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
        // Only error code 600 gets UI here: a dialog whose 登录 button finishes registration through
        // RegisterAlertClickListener and whose other button has no listener. Other codes only
        // clear smsPending and run base error handling.
        if (errorCode == 600) {
            activity.showDialog(new ConfirmDialog("这个号码已经被注册过了，请换一个手机号注册或直接登录~",
                    "登录", new RegisterAlertClickListener(this), "注册", null));
        }
    }
}
