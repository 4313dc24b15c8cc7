/*
 * Handles the reply to the profile update sent by AccountManager.updateQqUserInfo: the Integer
 * result and any error go to the base ApiCallback and are logged, and nothing in the owner
 * changes.
 */
package com.brimetec.bigagio.login;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;

class RefreshUserInfoCallback extends ApiCallback {
    final AccountManager owner;

    RefreshUserInfoCallback(AccountManager owner, Context context, Class integerClass) {
        super(context, integerClass);
        this.owner = owner;
    }

    @Override
    public void success(Object o) {
        onUserRefreshed((Integer) o);
    }

    public void onUserRefreshed(Integer userId) {
        super.success(userId);

        Log.e("登录更新用户信息成功", "" + userId);

    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);

        Log.e("更新用户信息失败", errorMsg);
    }
}
