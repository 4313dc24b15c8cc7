/*
 * Passes a successful account login to the activity's shared success handler. On error it
 * dismisses the progress dialog first, and the toast text stays the same whatever message is
 * passed in.
 */
package com.brimetec.bigagio.activity;

import android.widget.Toast;

import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.login.AccountManager.LoginListener;

/**
 * Unlike WeixinLoginResultListener, an error keeps the screen open and shows a wrong-credentials
 * toast.
 */
class LoginErrorToastListener implements LoginListener {
    final LoginActivity activity;

    LoginErrorToastListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(UserLoginUnit user) {
        activity.handleLoginSuccess(user);
    }

    @Override
    public void onLoginError(String message) {
        activity.dismissMessageDialog();
        Toast.makeText(activity, "用户名或密码错误", Toast.LENGTH_SHORT).show();
    }
}
