/*
 * Receives the WeChat profile map from the Umeng SDK, builds a WeixinUserInfo from it and passes
 * it to AccountManager.loginWithWeixin; a status other than 200 or a null map is reported to the
 * manager's listener as a login error.
 */
package com.brimetec.bigagio.login;

import com.brimetec.bigagio.unit.WeixinUserInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

class WeixinInfoListener implements SocializeListeners.UMDataListener {
    
    final WeixinAuthListener authListener;
    
    WeixinInfoListener(WeixinAuthListener authListener) {
        this.authListener = authListener;
    }
    
    @Override
    public void onStart() {
    }
    
    @Override
    public void onComplete(int statusCode, Map<String, Object> info) {
        if (statusCode == 200 && info != null) {
            StringBuilder sb = new StringBuilder();
            Set<String> keys = info.keySet();
            WeixinUserInfo userInfo = new WeixinUserInfo();
            // Each pass reads the same fixed keys, so the result after one pass equals the result
            // after all of them; an empty map skips the loop and an empty WeixinUserInfo is still
            // sent to login.
            for (String key : keys) {
                sb.append(key + "=" + info.get(key).toString() + "\r\n");
                userInfo.setCity(info.get("city").toString());
                userInfo.setCountry(info.get("country").toString());
                userInfo.setHeadimgurl(info.get("headimgurl").toString());
                userInfo.setNickname(info.get("nickname").toString());
                userInfo.setOpenid(info.get("openid").toString());
                userInfo.setProvince(info.get("province").toString());
                // sex arrives as an object whose text is parsed as an integer, for example "1"
                // becomes 1.
                userInfo.setSex(Integer.valueOf(info.get("sex").toString()));
                userInfo.setUnionid(info.get("unionid").toString());
            }
            
            authListener.manager.loginWithWeixin(userInfo);
        } else {
            //授权成功但是获得用户信息失败
            if(authListener.manager.listener!=null){
                authListener.manager.listener.onLoginError("授权成功但是获得用户信息失败");
            }
        }
    }
}
