/*
 * Receives the result of QQ authorization: on completion it reads the openid and asks the QQ SDK
 * for the user's profile with the token held by the static AccountManager.qqAuth, passing a
 * QqUserInfoListener that continues the login; error and cancel go straight to the manager's
 * listener as login errors.
 */
package com.brimetec.bigagio.login;

import android.content.Context;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqAuthListener implements IUiListener {
    
    final AccountManager manager;
    private final Context context;
    
    QqAuthListener(AccountManager manager,Context context) {
        this.manager = manager;
        this.context = context;
    }
    @Override
    public void onError(UiError error) {
        if(manager.listener!=null){
            manager.listener.onLoginError("qq授权失败");
        }
    }
    @Override
    public void onComplete(Object response) {
        JSONObject openInfo = (JSONObject) response;
        // only the openid is logged, the response also carries the access token
        Log.e("data", "官方授权信息 "+openInfo.optString("openid"));
        try {
            // getString throws when openid is absent, in which case the empty catch below ends the
            // flow without any listener call.
            final String openid = openInfo.getString("openid");
            UserInfo info = new UserInfo(context,AccountManager.qqAuth.getQQToken());
            info.getUserInfo(new QqUserInfoListener(this,openid));
        } catch (JSONException e) {
        }
    }
    @Override
    public void onCancel() {
        if(manager.listener!=null){
            manager.listener.onLoginError("授权时 用户取消");
        }
    }
}
