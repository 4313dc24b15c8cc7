/*
 * Stores the fetched user type list in the chooser activity's userTypes field and makes no view
 * change here. A failure is only logged, after the base class's error handling.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.UserTypeList;

class UserTypeLoadCallback extends ApiCallback {
    final UserChooserActivity activity;

    UserTypeLoadCallback(UserChooserActivity userChooserActivity, Context context, Class aClass) {
        super(context, aClass);
        this.activity = userChooserActivity;
    }

    @Override
    public void success(Object t) {
        handleUserTypes((UserTypeList) t);
    }

    public void handleUserTypes(UserTypeList typeList) {
        super.success(typeList);
        this.activity.userTypes = typeList;
    }

    @Override
    public void error(int code, String message) {
        super.error(code, message);
        Log.e("获得用户类别失败", message);
    }
}
