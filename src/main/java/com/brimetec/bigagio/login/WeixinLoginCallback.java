/*
 * Finishes a WeChat login once the server accepts the WeChat profile: handleLogin runs the base
 * success handling, then branches on the new-user flag. A new user gets the WeChat nickname and a
 * resized avatar URL copied into the login unit, and the profile is sent through
 * updateWeixinUserInfo; a returning user has the type label and code saved and the test flag set.
 * Both paths store the user id tagged "wx", mark the manager logged in and notify the listener.
 */
package com.brimetec.bigagio.login;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.common.AppConstants;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.UserLoginUnit;
import com.brimetec.bigagio.unit.WeixinUserInfo;

class WeixinLoginCallback extends ApiCallback {
    
    final AccountManager manager;
    /**
     * Profile from WeChat; it is read only when the server reports a new user.
     */
    private final WeixinUserInfo userInfo;
    
    WeixinLoginCallback(AccountManager manager,Context context,Class cls,WeixinUserInfo info) {
        super(context, cls);
        this.manager = manager;
        this.userInfo = info;
    }
    @Override
    public void success(Object result) {
        handleLogin((UserLoginUnit) result);
    }
    public void handleLogin(UserLoginUnit unit){
        super.success(unit);
        Log.e("data", "第三方登录成功");
        
        // Unlike the QQ path, the test flag is set only for a returning user (isNew 0); a new user
        // or any other value leaves it unchanged.
        int isNew = unit.getIsNew();
        if(isNew==1){
            //需要完善信息
            unit.setName(userInfo.getNickname());
            // Only the trailing size segment is rewritten: ".../0abc/0" becomes ".../0abc/132".
            unit.setHeadImgUrl(userInfo.getHeadimgurl().replaceAll("/0$","/132"));
            manager.updateWeixinUserInfo(userInfo);
        }else if(isNew==0){
            //不需要完善信息
            //保存用户身份
            manager.setProfileValue("typeid", unit.getTypeID());
            // Gender names map to codes 00 and 03; the three names below map to 01, 04 and 02.
            if(unit.getTypeName().equals("女")){
                manager.setProfileValue("userType", "萌妹子");
                manager.setUserTypeCode("00");
            }else if(unit.getTypeName().equals("男")){
                manager.setProfileValue("userType", "纯爷们");
                manager.setUserTypeCode("03");
            }else{
                manager.setProfileValue("userType", unit.getTypeName());
                String typeName = unit.getTypeName();
                if(typeName.equals("女汉子")){
                    manager.setUserTypeCode("01");
                }else if(typeName.equals("伪娘")){
                    manager.setUserTypeCode("04");
                }else if(typeName.equals("辣妈")){
                    manager.setUserTypeCode("02");
                }
               
            }
            
            AppConstants.IS_TEST_MODE = true;
        }
        manager.saveWpOfferUserId(manager.context,String.valueOf(unit.getUserID()),"wx");
        
        manager.setLogin(true);
        //回调
        if(manager.listener!=null){
            manager.listener.onLoginSuccess(unit);
        }
    }
    @Override
    public void error(int code,String err) {
        Log.e("data", "第三方登录失败"+err);
        super.error(code,err);
        if(manager.listener!=null){
            manager.listener.onLoginError(err);
        }
    }
}
