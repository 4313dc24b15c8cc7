/*
 * Handles the responses to IntegralRecordFragment's records request. start hides the list and the
 * error layout after the base start. success hands the wrapped records to showRecords; error logs
 * the status code and calls showLoadError(true).
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.IntegralRecordWrapUnit;

class IntegralRecordCallback extends ApiCallback<IntegralRecordWrapUnit> {

	IntegralRecordFragment owner;

	IntegralRecordCallback(IntegralRecordFragment owner, Context context,
			Class<IntegralRecordWrapUnit> wrapUnitClass,
			boolean isCancelable,
			String message) {
		super(context, wrapUnitClass, isCancelable, message);
		this.owner = owner;
	}

	@Override
	public void start() {
		super.start();
		owner.listView.setVisibility(View.GONE);
		owner.loadErrorLayout.setVisibility(View.GONE);
	}

	@Override
	public void success(IntegralRecordWrapUnit result) {
		deliverRecords(result);
	}

	/**
	 * The base success runs first, and then the fragment renders the result.
	 */
	public void deliverRecords(IntegralRecordWrapUnit result) {
		super.success(result);
		owner.showRecords(result);
	}

	@Override
	public void error(int statusCode, String rawMessage) {
		super.error(statusCode, rawMessage);
		Log.e("请求初始化商品列表错误", statusCode + "");
		owner.showLoadError(true);
	}

}
