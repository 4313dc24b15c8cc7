/*
 * Receives the result of UserSession.refreshUserInfo. A successful UserInfo is mapped and saved
 * through the session, which also posts a LoginEvent. On success and on error the session's
 * syncing flag is reset, so the next refresh can be sent.
 */
package com.brimetec.bigagio.login;

import android.content.Context;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.UserInfo;

class FetchUserInfoCallback extends ApiCallback {
    final UserSession owner;

    FetchUserInfoCallback(UserSession owner, Context context, Class userInfoClass, boolean isLoading) {

        super(context, userInfoClass, isLoading);
        this.owner = owner;
    }

    @Override
    public void success(Object o) {
        onUserInfoLoaded((UserInfo) o);
    }

    public void onUserInfoLoaded(UserInfo userInfo) {
        super.success(userInfo);

        this.owner.saveUserInfo(userInfo);

        this.owner.syncing = false;
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);

        // Without this reset, refreshUserInfo would skip every later request.
        this.owner.syncing = false;
    }
}
