/*
 * Handles the password-reset request: start shows a loading dialog, success casts the reply to
 * UserInfo and stores it as the logged-in user, and error shows a failure toast. On success the
 * UserInfo is also kept in activity.userInfo before activity.finishTask is posted 400 ms later on
 * activity.handler.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.unit.UserInfo;

class ResetPasswordCallback extends ApiCallback {
    final ResetPasswordActivity activity;
    ResetPasswordCallback(ResetPasswordActivity activityArg, Context context,
            Class<?> type) {
        super(context, type);
        activity = activityArg;
    }

    @Override
    public void success(Object response) {
        // The reply must be a UserInfo; handleResetResult calls getID on it, so it must not be
        // null.
        handleResetResult((UserInfo) response);
    }

    @Override
    public void start() {
        super.start();
        
        activity.submitting = false;

        activity.showDialog(new LoadingDialog("正在重置..."));
    }

    public void handleResetResult(UserInfo userInfoResult) {
        super.success(userInfoResult);

        activity.dismissMessageDialog();

        activity.submitting = true;

        Toast.makeText(activity, "重置密码成功", Toast.LENGTH_LONG).show();
        // Stored as RegisterCallback does, so the screens show the user now logged in
        UserSession.getInstance(activity).saveUserInfo(userInfoResult);

        AccountManager.getInstance().setLogin(true);
        AccountManager.getInstance().saveThirdPartyLogin("phone", "");
        AccountManager.getInstance().saveWpOfferUserId(activity, userInfoResult.getID(), "");
        // Set before the delayed post, so a finish task reading activity.userInfo, as
        // ResetPasswordFinishTask does, sees the new user.
        activity.userInfo = userInfoResult;
        activity.handler.postDelayed(activity.finishTask, 400);
    }

    @Override
    public void error(int errorCode, String msg) {
        super.error(errorCode, msg);

        activity.submitting = false;
        
        activity.dismissMessageDialog();
        Toast.makeText(activity, "重置密码失败", Toast.LENGTH_LONG).show();
    }
}
