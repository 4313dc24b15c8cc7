/*
 * Handles the reply to the user-type update that logout sends. On success it stores the type id it
 * was built with, not the integer in the reply, under "typeid" in the profile. When the base class
 * calls onFinish it clears the API cookies, and failures are only logged.
 */
package com.brimetec.bigagio.login;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.callback.ApiCallback;

class ChangeUserTypeCallback extends ApiCallback {
    private final String typeId;
    final AccountManager owner;

    ChangeUserTypeCallback(AccountManager owner, Context context, Class typeClass, String typeId) {
        super(context, typeClass);
        this.owner = owner;
        this.typeId = typeId;
    }

    @Override
    public void success(Object o) {
        // A reply that is not an Integer throws ClassCastException here.
        onTypeChanged((Integer) o);
    }

    public void onTypeChanged(Integer typeId) {
        super.success(typeId);

        Log.e("修改用户类别成功", "" + typeId);
        // Writes the string that was sent, so the stored id matches the request, e.g. "3" is
        // stored whatever integer comes back.
        this.owner.setProfileValue("typeid", this.typeId);
    }

    /** The sync was logout's last call with the session: now the cookies go. */
    @Override
    public void onFinish() {
        super.onFinish();
        UserApi.clearCookies();
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);

        Log.e("修改用户类别失败", errorMsg);
    }
}
