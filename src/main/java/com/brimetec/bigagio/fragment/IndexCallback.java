/*
 * Handles the home index request: hides the list while loading, applies the reply to HomeFragment,
 * and shows the error tips on failure.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.IndexUnit;

class IndexCallback extends ApiCallback {
	final HomeFragment home;
	IndexCallback(HomeFragment home,final Context context,
			final Class cls,
			final boolean showProgressDialog,final String message) {
		// Passes the progress-dialog flag and message on to ApiCallback.
		super(context,cls,showProgressDialog,message);
		this.home =home;
	}
	
	@Override
	public void success(Object rootData){
		handleIndex((IndexUnit) rootData);
	}
	
	public void handleIndex(IndexUnit index) {
		super.success(index);
		// applyIndexData runs while the list is still hidden by start(); setErrorState(false) then
		// shows the filled list.
		home.applyIndexData(index);	
		home.setErrorState(false);
	}
	
	@Override
	public void error(int code,String message){
		super.error(code, message);
		Log.e("首页请求数据失败", "code ="+code);
		// Shows the error tips, whose reload text starts the index request again.
		home.setErrorState(true);
	}
	
	@Override
	public void start() {
		home.loadErrorTipsLayout.setVisibility(View.GONE);
		// The list stays hidden until a success shows it.
		home.goodsWaterFall.setVisibility(View.GONE);
		super.start();
	}
}
