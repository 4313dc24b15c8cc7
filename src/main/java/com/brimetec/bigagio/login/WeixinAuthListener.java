/*
 * Handles the WeChat authorization result from the Umeng social SDK: when a non-empty uid comes
 * back it requests the platform profile through the manager's socialService with a
 * WeixinInfoListener, which continues the login. A missing uid, an error or a WeChat cancel is
 * reported to the manager's listener as a login error.
 */
package com.brimetec.bigagio.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {
    
    final AccountManager manager;
    private final Context context;
    
    WeixinAuthListener(AccountManager manager,Context context) {
        this.manager = manager;
        this.context = context;
    }
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }
    @Override
    public void onError(SocializeException error, SHARE_MEDIA platform) {
        if(manager.listener!=null){
            manager.listener.onLoginError("微信授权失败");
        }
    }
    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // A null bundle or an empty uid counts as failure even though onComplete was called.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            
            Log.e("data", "友盟微信授权成功"+value.getString("uid"));
            manager.socialService.getPlatformInfo(context, SHARE_MEDIA.WEIXIN,
                    new WeixinInfoListener(this));
            
            
        } else {
            //授权成功但是获得用户信息失败
            if(manager.listener!=null){
                manager.listener.onLoginError("授权成功但是获得用户信息失败");
            }
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // Cancels from platforms other than WeChat are ignored and reach no listener.
        if (platform == SHARE_MEDIA.WEIXIN) {
           
            Log.e("data", "友盟授权失败用户取消");
            if(manager.listener!=null){
                manager.listener.onLoginError("用户手动取消授权");
            }
            
        }
    }
}
