/*
 * Receives the QQ user profile requested after authorization, copies the needed fields plus the
 * openid into a QqUserInfo and hands it to AccountManager.loginWithQq to log in on the server.
 * Error and cancel report a login error to the manager's listener, reached through the auth
 * listener.
 */
package com.brimetec.bigagio.login;

import android.util.Log;

import com.brimetec.bigagio.unit.QqUserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    
    final QqAuthListener authListener;
    private final String openid;
    
    QqUserInfoListener(QqAuthListener authListener,String openid) {
        this.authListener = authListener;
        this.openid = openid;
    }
    @Override
    public void onError(UiError error) {
        if(authListener.manager.listener!=null){
            authListener.manager.listener.onLoginError("授权成功但是获得用户信息失败");
        }
    }
    @Override
    public void onComplete(Object response) {
        // optString returns an empty string for absent keys, so missing fields end up empty
        // instead of throwing; the avatar is taken from figureurl_qq_2.
        JSONObject data = (JSONObject) response;
        Log.e("data", "官方返回用户信息 "+data.toString());
        //手动解析用户信息
        QqUserInfo userInfo = new QqUserInfo();
        userInfo.setCity(data.optString("city"));
        userInfo.setProvince(data.optString("province"));
        userInfo.setOpenid(openid);
        userInfo.setGender(data.optString("gender"));
        userInfo.setProfile_image_url(data.optString("figureurl_qq_2"));
        userInfo.setScreen_name(data.optString("nickname"));
        
        authListener.manager.loginWithQq(userInfo);
    }
    @Override
    public void onCancel() {
        if(authListener.manager.listener!=null){
            authListener.manager.listener.onLoginError("授权成功但是获得用户信息失败 用户取消");
        }
    }
}
