/*
 * Handles the nickname change request: start shows a loading dialog, the Integer reply selects the
 * outcome, and error clears submitting and closes the dialog. The new name given at construction
 * is written to UserSession only on result 1, after which activity.submitRunnable runs 400 ms
 * later.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.UserSession;

class UpdateNickNameCallback extends ApiCallback {
    final UpdateNickNameActivity activity;
    /**
     * The name sent in the request, kept so the session can be updated once the reply is 1.
     */
    private final String name;

    UpdateNickNameCallback(UpdateNickNameActivity activityArg, Context context,
            Class<?> type, String nameArg) {
        super(context, type);
        activity = activityArg;
        name = nameArg;
    }

    @Override
    public void success(Object response) {
        handleUpdateNickNameResult((Integer) response);
    }

    @Override
    public void start() {
        super.start();

        activity.submitting = false;

        activity.showDialog(new LoadingDialog("修改中..."));
    }

    public void handleUpdateNickNameResult(Integer result) {
        super.success(result);

        activity.dismissMessageDialog();

        // Results other than 0 and 1 close the dialog without a toast and leave submitting as
        // start set it.
        switch (result) {
            case 0:
                activity.submitting = false;
                Toast.makeText(activity, "修改失败", Toast.LENGTH_LONG).show();
                break;
            case 1:
                activity.submitting = true;
                UserSession.getInstance(activity).setName(name);
                Toast.makeText(activity, "修改成功", Toast.LENGTH_LONG).show();
                activity.handler.postDelayed(activity.submitRunnable, 400);
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int errorCode, String msg) {
        super.error(errorCode, msg);

        activity.submitting = false;

        activity.dismissMessageDialog();
    }
}
