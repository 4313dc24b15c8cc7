/*
 * Handles the reply to the profile update sent by AccountManager.updateWeixinUserInfo, in the same
 * way as RefreshUserInfoCallback: the result or error is passed to the base class and logged, and
 * no state is changed.
 */
package com.brimetec.bigagio.login;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

class UpdateUserInfoCallback extends ApiCallback {
    final AccountManager owner;

    UpdateUserInfoCallback(AccountManager owner, Context context, Class userClass) {
        super(context, userClass);
        this.owner = owner;
    }

    @Override
    public void success(Object o) {
        onUserUpdated((Integer) o);
    }

    public void onUserUpdated(Integer userId) {
        super.success(userId);

        Log.e("登录更新用户信息成功", "" + userId);
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);

        Log.e("更新用户信息失败", errorMsg);
    }
}
