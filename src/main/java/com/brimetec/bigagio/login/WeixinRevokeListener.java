/*
 * Receives the result of removing the WeChat authorization through the Umeng SDK and only logs it:
 * status 200 counts as success and any other code as failure, with no listener notified.
 */
package com.brimetec.bigagio.login;

import android.util.Log;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeixinRevokeListener implements SocializeListeners.SocializeClientListener {
    
    final AccountManager manager;
    
    WeixinRevokeListener(AccountManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onStart() {
        
    }
    
    @Override
    public void onComplete(int code, SocializeEntity entity) {
        if(code == 200){
            Log.e("um", "删除微信授权成功");
        }else{
            Log.e("um", "删除微信授权失败");
        }
    }
}
