/*
 * Handles the registration request. Start shows a loading dialog. Success stores the returned
 * UserInfo in the session, records a phone login through AccountManager, keeps the user on the
 * activity, and after 400 ms moves on to portrait upload. Errors show a toast chosen by error
 * code.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.unit.UserInfo;

class RegisterCallback extends ApiCallback {

    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity, Context context, Class cls) {
        super(context, cls);
        this.activity = activity;
    }

    @Override
    public void success(Object rs) {
        onRegisterResult((UserInfo) rs);
    }

    @Override
    public void start() {
        super.start();
        // registering stays false while the request is out; only success sets it true, and an
        // error sets it false again.
        activity.registering = false;
        activity.showDialog(new LoadingDialog("正在注册..."));
    }

    public void onRegisterResult(UserInfo result) {
        super.success(result);
        UserSession.getInstance(activity).saveUserInfo(result);
        activity.dismissMessageDialog();
        activity.registering = true;
        Toast.makeText(activity, "注册成功", Toast.LENGTH_LONG).show();
        AccountManager.getInstance().saveThirdPartyLogin("phone", "");
        AccountManager.getInstance().setLogin(true);
        AccountManager.getInstance().saveWpOfferUserId(activity, result.getID(), "");
        activity.userInfo = result;
        // new Handler() binds to the looper of the calling thread; the delayed runnable resets the
        // code button and opens the upload screen.
        new Handler().postDelayed(new RegisterSuccessRunnable(this), 400);
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        super.error(errorCode, errorMsg);
        activity.registering = false;
        activity.dismissMessageDialog();
        // Error code 600 gets its own message; every other code gets the generic failure toast.
        if (errorCode == 600) {
            Toast.makeText(activity, "验证码好像有问题～", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
        }
    }
}
