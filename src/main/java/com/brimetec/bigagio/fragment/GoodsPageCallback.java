/*
 * Receives the responses to GoodsListFragment's refresh and load-more requests. On success it
 * stores totalPage and posts two tasks on the main looper: ending the refresh indicator after 100
 * ms, then applying the page after 500 ms. On error it shows a toast and ends the refresh
 * indicator or resets the layout height, as the fragment's isRefresh flag selects.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

class GoodsPageCallback extends ApiCallback<GoodsListPageUnit> {

	GoodsListFragment owner;

	GoodsPageCallback(GoodsListFragment owner, Context context,
			Class<GoodsListPageUnit> pageUnitClass) {
		super(context, pageUnitClass);
		this.owner = owner;
	}

	@Override
	public void success(GoodsListPageUnit result) {
		onPageLoaded(result);
	}

	public void onPageLoaded(GoodsListPageUnit result) {
		super.success(result);
		// UI work is skipped once the fragment is detached or its activity is finishing, because
		// the posted tasks use the fragment's views.
		if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
			return;
		}
		// 总页数
		owner.totalPage = result.getTotalpage();

		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new GoodsStopRefreshRunnable(this), 100);
		handler.postDelayed(new ApplyGoodsPageRunnable(this, result), 500);

	}

	@Override
	public void error(int statusCode, String rawMessage) {
		super.error(statusCode, rawMessage);
		Log.e("翻页错误", statusCode + "");
		// The same guard keeps the toast and view calls from running without a live activity.
		if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
			return;
		}
		Toast.makeText(owner.getActivity(), "拉取数据失败", Toast.LENGTH_SHORT)
				.show();
		if (owner.isRefresh) {
			owner.waterFall.onRefreshComplete();
		} else {
			owner.waterFall.resetLayoutHeight();
		}

	}

}
