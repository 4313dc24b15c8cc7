/*
 * Handles the user-info reply requested in HomeFragment.onCreate. Users whose last order number is
 * empty are offered the rebate guide, subject to its stored flag.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.UserInfo;

class UserInfoCallback extends ApiCallback {

	final HomeFragment home;
	UserInfoCallback(HomeFragment home,final Context context,
			final Class cls,
			final boolean showProgressDialog) {
		super(context,cls,showProgressDialog);
		this.home =home;
	}
	
	@Override
	public void success(Object rootData){
		handleUserInfo((UserInfo) rootData);
	}
	
	public void handleUserInfo(UserInfo unit) {
		// The base success runs before the checks, whatever the reply.
		super.success(unit);
		if (unit != null) {
			// Both null and an empty string count as empty; initRebateGuide then checks the stored
			// preference flag before showing anything.
			if (TextUtils.isEmpty(unit.getLastOrderNum())) {		
				home.initRebateGuide();
			}
		}

	}
	
	@Override
	public void error(int code,String message){
		super.error(code, message);
	}
	
}
