/*
 * Handles the refresh and load-more responses for MyRebateHistoryFragment. On success it shows a
 * toast when the fragment's isRefreshing flag marks a refresh, then passes the page to
 * showNextPage. On error it ends the refresh indicator and shows a failure toast. The error layout
 * stays hidden on failure, so the orders already shown remain.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.MyRebateHistoryListUnit;

class RebateHistoryPageCallback extends
		ApiCallback<MyRebateHistoryListUnit> {

	MyRebateHistoryFragment owner;

	RebateHistoryPageCallback(MyRebateHistoryFragment owner,
			Context context, Class<MyRebateHistoryListUnit> wrapUnitClass,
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
		onPageLoaded(result);
	}

	public void onPageLoaded(MyRebateHistoryListUnit result) {
		super.success(result);
		// isRefreshing was set by loadPage before the request, so it tells whether this response
		// answers a pull-down or a pull-up.
		if (owner.isRefreshing) {
			Toast.makeText(owner.getActivity(), "刷新成功",
					Toast.LENGTH_SHORT).show();
		}
		owner.showNextPage(result);
	}

	@Override
	public void error(int statusCode, String rawMessage) {
		super.error(statusCode, rawMessage);
		Log.e("error", "获取返利订单列表翻页失败" + rawMessage);
		owner.stopRefresh();
		Toast.makeText(owner.getActivity(),
				"拉取数据失败", Toast.LENGTH_SHORT).show();

	}

}
