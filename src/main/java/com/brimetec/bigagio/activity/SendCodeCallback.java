/*
 * Handles the request that sends a verification code by SMS: start sets activity.smsPending, and
 * both the result and error paths clear it. Result 1 focuses the code input and calls
 * activity.startCountDown; every other result or error shows a failure toast.
 */
package com.brimetec.bigagio.activity;

import android.content.Context;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;

class SendCodeCallback extends ApiCallback{
    final ResetPasswordActivity activity;
    SendCodeCallback(ResetPasswordActivity activityArg, Context context, Class<?> type) {
        super(context, type);
        activity = activityArg;
    }
    
    @Override
    public void success(Object response) {
        // Cast of the Object reply; anything but an Integer throws here.
        handleSendCodeResult((Integer) response);
    }
    
    @Override
    public void start() {
        super.start();
        
        activity.smsPending = true;
    }
    
    public void handleSendCodeResult(Integer result) {
        super.success(result);
        
        activity.smsPending = false;
        
        // -1 and 0 have distinct messages; any value other than 1 reuses the message of 0.
        switch (result) {
            case -1:
                Toast.makeText(activity, "短信发送失败", Toast.LENGTH_LONG).show();
                break;
            case 0:
                Toast.makeText(activity, "验证码获取失败", Toast.LENGTH_LONG).show();
                break;
            case 1:
                // Everything goes fine
                activity.codeInput.requestFocus();
                activity.startCountDown();
                break;
            default:
                Toast.makeText(activity, "验证码获取失败", Toast.LENGTH_LONG).show();
                break;
        }
    }    
    
    @Override
    public void error(int errorCode, String msg) {
        super.error(errorCode, msg);
        
        activity.smsPending = false;
        
        // Error code 600 gets a message asking for the phone number used at registration; all
        // other codes share the generic failure toast.
        if (errorCode == 600) {
            Toast.makeText(activity, "请输入您注册时使用的电话号码~", Toast.LENGTH_LONG).show();
        }
        else {
            Toast.makeText(activity, "验证码获取失败", Toast.LENGTH_LONG).show();
        }
    }
}
