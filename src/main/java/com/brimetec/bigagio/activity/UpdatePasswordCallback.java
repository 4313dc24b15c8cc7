/*
 * Handles the password change request: start shows a loading dialog, and the Integer reply decides
 * between a success toast followed by activity.delayedTask 400 ms later, and a failure toast.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.callback.ApiCallback;

class UpdatePasswordCallback extends ApiCallback{
    final UpdatePasswordActivity activity;
    UpdatePasswordCallback(UpdatePasswordActivity activityArg, Context context, Class<?> type) {
        super(context, type);
        activity = activityArg;
    }
    
    @Override
    public void success(Object response) {
        handleUpdatePasswordResult((Integer) response);
    }

    @Override
    public void start() {
        super.start();
        
        activity.submitting = false;
        
        activity.showDialog(new LoadingDialog("修改中..."));
    }

    public void handleUpdatePasswordResult(Integer result) {
        super.success(result);
        
        activity.dismissMessageDialog();
        
        // Only exactly 1 counts as success; 0, -1 or any other value takes the failure branch.
        if (result.intValue() == 1) {
            activity.submitting = true;
            Toast.makeText(activity, "修改密码成功", Toast.LENGTH_LONG).show();
            activity.handler.postDelayed(activity.delayedTask, 400);
        }
        else {
            activity.submitting = false;
            Toast.makeText(activity, "修改密码失败", Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void error(int errorCode, String msg) {
        // Unlike a failed result, an error shows no toast; it only resets submitting and closes
        // the dialog.
        super.error(errorCode, msg);
        
        activity.submitting = false;
        
        activity.dismissMessageDialog();
    }
}
