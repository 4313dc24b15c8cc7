/*
 * Finishes a QQ login once the server accepts the QQ profile: handleLogin runs the base success
 * handling, then branches on the new-user flag. A new user gets the QQ nickname and avatar copied
 * into the login unit and the profile sent on through updateQqUserInfo; a returning user has the
 * type label and code saved. Both paths then set the test flag, mark the manager logged in, store
 * the user id tagged "qq" and notify the listener.
 */
package com.brimetec.bigagio.login;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.common.AppConstants;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.QqUserInfo;
import com.brimetec.bigagio.unit.UserLoginUnit;

class QqLoginCallback extends ApiCallback {
    
    final AccountManager manager;
    /**
     * Profile fetched from QQ; it is read only when the server reports a new user.
     */
    private final QqUserInfo userInfo;
    
    QqLoginCallback(AccountManager manager,Context context,Class cls,QqUserInfo userInfo) {
        super(context, cls);
        this.manager = manager;
        this.userInfo = userInfo;
    }
    @Override
    public void success(Object result) {
        handleLogin((UserLoginUnit) result);
    }
    public void handleLogin(UserLoginUnit unit){
        super.success(unit);
        Log.e("data", "第三方登录成功");
        
        int isNew = unit.getIsNew();
        // Values other than 1 and 0 skip both branches, and only the shared steps after them run.
        if(isNew==1){
            //需要完善信息
            unit.setName(userInfo.getScreen_name());
            unit.setHeadImgUrl(userInfo.getProfile_image_url());
            manager.updateQqUserInfo(userInfo);
        }else if(isNew==0){
            //不需要完善信息
            //保存用户身份
            manager.setProfileValue("typeid", unit.getTypeID());
            // Same mapping as phone login: the two gender names get codes 00 and 03, and three
            // other names get 01, 04 and 02.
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
            
        }
        
        AppConstants.IS_TEST_MODE = true;
        
        manager.setLogin(true);
        manager.saveWpOfferUserId(manager.context,String.valueOf(unit.getUserID()),"qq");
        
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
