/*
 * Handles submitting an order number. Start shows a loading dialog. Result 1 shows a success toast
 * and, after 400 ms, runs postRunnable on the activity's handler. Result 0 shows a failure toast,
 * and errors only close the dialog.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.callback.ApiCallback;

class PostOrderNumCallback extends ApiCallback {

    final PostOrderNumActivity activity;

    PostOrderNumCallback(PostOrderNumActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object rs) {
        onPostOrderResult((Integer) rs);
    }

    @Override
    public void start() {
        super.start();
        // submitting is false while the request is out and becomes true only once 1 arrives, so
        // Back works again after 0 or an error.
        activity.submitting = false;
        activity.showDialog(new LoadingDialog("提交中..."));
    }

    public void onPostOrderResult(Integer result) {
        super.success(result);
        // This is set before the switch, so any result other than 1, such as 0, leaves submitting
        // false.
        activity.submitting = result == 1;
        activity.dismissMessageDialog();
        switch (result) {
            case 1:
                Toast.makeText(activity, "提交成功", Toast.LENGTH_LONG).show();
                // The delay lets the success toast appear before postRunnable runs.
                activity.handler.postDelayed(activity.postRunnable, 400);
                break;
            case 0:
                Toast.makeText(activity, "提交失败", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        activity.submitting = false;
        activity.dismissMessageDialog();
    }
}
