/*
 * Push-registration callback for the index screen: once registration finishes, it reads the
 * registration id from UmengRegistrar, stores it as the device token in AccountManager and logs
 * it.
 */
package com.brimetec.bigagio.index;

import android.util.Log;

import com.brimetec.bigagio.login.AccountManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.UmengRegistrar;

class PushRegisterCallback implements IUmengRegisterCallback {
	final IndexActivity1 activity;

	PushRegisterCallback(IndexActivity1 indexActivity1) {
		super();
		this.activity = indexActivity1;
	}

	@Override
	public void onRegistered(String deviceToken) {
		String token = UmengRegistrar.getRegistrationId(activity);
		AccountManager.getInstance().setDeviceToken(token);
		Log.e("token", token + "");
	}
}
