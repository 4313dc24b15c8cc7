/*
 * Handles pull-to-refresh requests for MyRebateOrderFragment, both a page-1 reload and the next
 * page. A success passes the page to appendOrders, with a toast only for a pull down, and a
 * failure stops the indicator and shows a toast while the list stays as it was.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.MyRebateListUnit;

class NextPageCallback extends ApiCallback {
	final MyRebateOrderFragment fragment;



	NextPageCallback(MyRebateOrderFragment fragment, Context context, Class unitClass, boolean showDialog) {
		super(context, unitClass, showDialog);
		this.fragment = fragment;
	}

	@Override
	public void success(Object payload) {
		handleSuccess((MyRebateListUnit) payload);
	}

	public void handleSuccess(MyRebateListUnit payload) {
		super.success(payload);
		// refreshing is set by requestPage, so the success toast appears only for a pull down.
		if (fragment.refreshing) {
			Toast.makeText(fragment.getActivity(),
					"刷新成功", Toast.LENGTH_SHORT).show();
		}
		fragment.appendOrders(payload);

	}

	@Override
	public void error(int httpStatus, String message) {
		super.error(httpStatus, message);
		Log.e("error", "获取返利订单列表翻页失败"+ message);
		// Unlike FirstPageCallback, an error keeps the list visible and does not show the error
		// page.
		fragment.stopRefreshing();
		Toast.makeText(fragment.getActivity(),
				"拉取数据失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void start() {
		super.start();
		fragment.errorTipsLayout.setVisibility(View.GONE);
	}

}
