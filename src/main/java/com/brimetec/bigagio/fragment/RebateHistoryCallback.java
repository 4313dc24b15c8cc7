/*
 * Handles MyRebateHistoryFragment's first-page request. start hides the error layout after the
 * base start. success forwards to showFirstPage, which also makes the list visible; error logs the
 * raw message and shows the error layout in place of the list.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.MyRebateHistoryListUnit;

class RebateHistoryCallback extends
		ApiCallback<MyRebateHistoryListUnit> {

	MyRebateHistoryFragment owner;

	RebateHistoryCallback(MyRebateHistoryFragment owner, Context context,
			Class<MyRebateHistoryListUnit> wrapUnitClass,
			boolean isCancelable, String message) {
		super(context, wrapUnitClass, isCancelable, message);
		this.owner = owner;
	}

	@Override
	public void start() {
		super.start();
		owner.loadErrorLayout.setVisibility(View.GONE);
	}

	@Override
	public void success(MyRebateHistoryListUnit result) {
		onFirstLoaded(result);
	}

	/**
	 * The base success runs before the fragment updates its views.
	 */
	public void onFirstLoaded(MyRebateHistoryListUnit result) {
		super.success(result);
		owner.showFirstPage(result);
	}

	@Override
	public void error(int statusCode, String rawMessage) {
		super.error(statusCode, rawMessage);
		Log.e("error", "获取返利订单列表失败" + rawMessage);
		owner.showLoadError(true);

	}

}
