/*
 * Carries the chosen type's name and ID from the request through to its reply. On success it logs
 * the integer result, may return the name to the chooser, and saves the ID under the profile key
 * typeid; on failure it only logs.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.AccountManager;

class UserTypeUpdateCallback extends ApiCallback {
    final UserChooserActivity activity;
    private final String typeId;
    private final String typeName;

    /**
     * The constructor takes the name before the ID, the reverse of the order of the field
     * declarations, so callers must pass them in this order.
     */
    UserTypeUpdateCallback(UserChooserActivity userChooserActivity, Context context, Class aClass, String typeName, String typeId) {
        super(context, aClass);
        this.activity = userChooserActivity;
        this.typeName = typeName;
        this.typeId = typeId;
    }

    @Override
    public void success(Object t) {
        handleUpdateResult((Integer) t);
    }

    public void handleUpdateResult(Integer result) {
        super.success(result);
        Log.e("修改用户类别成功", result + "");
        // When fromLoading is set, the name is not passed to returnWithType. The stored typeid is
        // updated in both cases.
        if (!this.activity.fromLoading) {
            this.activity.returnWithType(this.typeName);
        }
        AccountManager.getInstance().setProfileValue("typeid", this.typeId);
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
        Log.e("修改用户类别失败", message);
    }
}
