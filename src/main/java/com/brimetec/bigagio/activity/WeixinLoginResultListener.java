/*
 * Receives a login result. Success goes to the activity's shared login handler, while any error
 * dismisses the progress dialog and closes the login screen.
 */
package com.brimetec.bigagio.activity;

import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.login.AccountManager.LoginListener;

class WeixinLoginResultListener implements LoginListener {
    final LoginActivity activity;

    WeixinLoginResultListener(LoginActivity activity) {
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
