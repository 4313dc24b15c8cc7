/*
 * Drives the portrait upload's dialog and the activity's submitting flag. start opens a loading
 * dialog, and both success and error post an event to close it. A result of 1 refreshes the user
 * info, shows a toast and schedules delayedTask; 0 clears submitting; any other value changes
 * nothing beyond closing the dialog.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.UserSession;

class UploadPortraitCallback extends ApiCallback {
    final UploadPortraitActivity activity;

    UploadPortraitCallback(UploadPortraitActivity uploadPortraitActivity, Context context, Class aClass) {
        super(context, aClass);
        this.activity = uploadPortraitActivity;
    }

    @Override
    public void success(Object t) {
        // The reply must be an Integer. It is unboxed by the switch in handleUploadResult, so a
        // null result would throw there.
        handleUploadResult((Integer) t);
    }

    @Override
    public void start() {
        super.start();
        this.activity.submitting = false;
        this.activity.showDialog(new LoadingDialog("正在上传..."));
    }

    public void handleUploadResult(Integer result) {
        super.success(result);
        this.activity.postCloseDialogEvent();
        switch (result) {
            case 1:
                this.activity.submitting = true;
                UserSession.getInstance(this.activity).refreshUserInfo();
                Toast.makeText(this.activity, "上传成功", Toast.LENGTH_LONG).show();
                // delayedTask runs on the activity's handler 400 ms after the success toast is
                // shown.
                this.activity.handler.postDelayed(this.activity.delayedTask, 400);
                return;
            case 0:
                this.activity.submitting = false;
                return;
            default:
                return;
        }
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
        this.activity.submitting = false;
        this.activity.postCloseDialogEvent();
    }
}
