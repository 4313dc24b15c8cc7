package com.brimetec.bigagio.activity;

import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.login.AccountManager.LoginListener;

/**
 * Behaves the same as LoginResultListener.
 */
class LoginResultListenerAlt implements LoginListener {
    final LoginActivity activity;

    LoginResultListenerAlt(LoginActivity activity) {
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
