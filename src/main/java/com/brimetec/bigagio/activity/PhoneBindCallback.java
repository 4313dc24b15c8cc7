/*
 * Drives the bind-phone request on the phone binding screen. Start shows a loading dialog. A
 * result of 1 locks the phone field, marks the activity bound, refreshes the user session and then
 * runs phoneRunnable after 400 ms. A result of 0, or an error, shows a failure toast. The loading
 * dialog is dismissed for every result and on error.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.UserSession;

class PhoneBindCallback extends ApiCallback {

    final PhoneBindActivity activity;

    PhoneBindCallback(PhoneBindActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object rs) {
        onBindResult((Integer) rs);
    }

    @Override
    public void start() {
        super.start();
        // bound is true only after a successful bind; start, result 0 and errors all set
        // it false.
        activity.bound = false;
        activity.showDialog(new LoadingDialog("绑定中..."));
    }

    public void onBindResult(Integer result) {
        super.success(result);
        activity.dismissMessageDialog();
        // Results other than 1 and 0 only dismiss the dialog and leave bound false, as start set
        // it.
        switch (result) {
            case 1:
                activity.phoneInput.setEnabled(false);
                activity.bound = true;
                UserSession.getInstance(activity).refreshUserInfo();
                Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show();
                // The 400 ms delay lets the success toast appear before phoneRunnable runs on the
                // activity's handler.
                activity.handler.postDelayed(activity.phoneRunnable, 400);
                break;
            case 0:
                activity.bound = false;
                Toast.makeText(activity, "绑定失败", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        activity.bound = false;
        Toast.makeText(activity, "绑定失败", Toast.LENGTH_LONG).show();
        activity.dismissMessageDialog();
    }
}
