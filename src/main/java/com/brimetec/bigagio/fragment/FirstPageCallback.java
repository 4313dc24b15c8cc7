/*
 * Handles the first-page rebate order request for MyRebateOrderFragment. A success replaces the
 * list through updateOrders, an error swaps the list for the error tips, and start hides those
 * tips.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.MyRebateListUnit;

class FirstPageCallback extends ApiCallback {
	final MyRebateOrderFragment fragment;



	FirstPageCallback(MyRebateOrderFragment fragment, Context context, Class unitClass, boolean showDialog, String tag) {
		super(context, unitClass, showDialog, tag);
		this.fragment = fragment;
	}

	@Override
	public void success(Object payload) {
		// A payload of any other type throws ClassCastException here.
		handleSuccess((MyRebateListUnit) payload);
	}

	public void handleSuccess(MyRebateListUnit payload) {
		// The base success runs before the fragment updates its list.
		super.success(payload);
		fragment.updateOrders(payload);

	}

	@Override
	public void error(int httpStatus, String message) {
		super.error(httpStatus, message);
		Log.e("error", "获取返利订单列表失败"+ message);
		fragment.setErrorTipsVisible(true);
	}

	@Override
	public void start() {
		super.start();
		// Reads the fragment's errorTipsLayout directly, so onCreateView must already have run.
		fragment.errorTipsLayout.setVisibility(View.GONE);
	}
}
