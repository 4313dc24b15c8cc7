/*
 * Completes a phone-number login after the server answers: success casts the result to a
 * UserLoginUnit and passes it to handleLogin, which marks the AccountManager logged in, stores the
 * user type, records the user id and phone number, then tells the manager's listener. Failures are
 * logged, passed to the base callback and forwarded to the same listener when one is set.
 */
package com.brimetec.bigagio.login;

import android.content.Context;
import android.util.Log;

import com.brimetec.bigagio.common.AppConstants;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.UserLoginUnit;

class PhoneLoginCallback extends ApiCallback {
    
    final AccountManager manager;
    private final String phone;
    
    PhoneLoginCallback(AccountManager manager,Context context,Class cls,String phone) {
        super(context, cls);
        this.manager = manager;
        this.phone = phone;
    }
    @Override
    public void success(Object result) {
        handleLogin((UserLoginUnit) result);
    }
    
    public void handleLogin(UserLoginUnit unit){
        super.success(unit);
        manager.setLogin(true);
        
        //保存用户身份
        manager.setProfileValue("typeid", unit.getTypeID());
        // The two gender names get a fixed label with codes 00 and 03; any other name is stored as
        // its own label and gets a code only if it is one of the three names below.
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
        manager.saveWpOfferUserId(manager.context,unit.getUserID(),"phone");
        
        if(manager.listener!=null){
            manager.listener.onLoginSuccess(unit);
        }
        AppConstants.IS_TEST_MODE = true;
       
        manager.saveThirdPartyLogin("phone", String.valueOf(phone));
    }
    
    @Override
    public void error(int code,String err) {
        Log.e("data", "手机号登录失败 "+err);
        super.error(code,err);
        if(manager.listener!=null){
            manager.listener.onLoginError(err);
        }
    }
}
