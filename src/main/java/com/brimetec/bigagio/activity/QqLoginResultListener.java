/*
 * Forwards a QQ login result to LoginActivity: success goes to handleLoginSuccess, and an error
 * dismisses the message dialog and closes the screen without showing the message.
 */
package com.brimetec.bigagio.activity;

import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.login.AccountManager.LoginListener;

/**
 * Behaves the same as WeixinLoginResultListener.
 */
class QqLoginResultListener implements LoginListener {
    final LoginActivity activity;

    QqLoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(UserLoginUnit user) {
        activity.handleLoginSuccess(user);
    }

    @Override
    public void onLoginError(String message) {
        activity.dismissMessageDialog();
        activity.finish();
    }
}
