/*
 * Drives the bind request's UI: start shows a loading dialog and clears activity.bound, success
 * unboxes the Integer reply into handleBindResult, and error clears the flag and closes the
 * dialog. On result 1 the two inputs are locked, the session user info is refreshed, and
 * activity.finishTask runs 400 ms later on activity.handler.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.UserSession;

class AlipayBindCallback extends ApiCallback {
    final AlipayBindActivity activity;
    AlipayBindCallback(AlipayBindActivity activityArg, Context context,
            Class<?> type) {
        super(context, type);
        activity = activityArg;
    }

    @Override
    public void success(Object response) {
        // The reply arrives as Object and must be an Integer, or this cast throws
        // ClassCastException.
        handleBindResult((Integer) response);
    }

    @Override
    public void start() {
        super.start();

        activity.bound = false;

        activity.showDialog(new LoadingDialog("绑定中..."));
    }

    public void handleBindResult(Integer result) {
        super.success(result);

        activity.dismissMessageDialog();

        // Results other than 0 and 1 close the dialog but show nothing and leave bound as start
        // set it.
        switch (result) {
            case 0:
                activity.bound = false;
                Toast.makeText(activity, "绑定失败", Toast.LENGTH_LONG).show();
                break;
            case 1:
                activity.accountEdit.setFocusable(false);
                activity.nameEdit.setFocusable(false);

                activity.bound = true;
                UserSession.getInstance(activity).refreshUserInfo();
                Toast.makeText(activity, "绑定成功", Toast.LENGTH_LONG).show();
		        
                activity.handler.postDelayed(activity.finishTask, 400);
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int errorCode, String msg) {
        super.error(errorCode, msg);

        activity.bound = false;

        activity.dismissMessageDialog();

        // Only error code 1003 gets a toast; other codes just close the dialog.
        if (errorCode==1003)
            Toast.makeText(activity, "绑定失败，支付宝已绑定其他用户",
                    Toast.LENGTH_LONG).show();
    }
}
