/*
 * Handles the reply to one goods-page request for HomeFragment, for either a pull refresh or a
 * load of the next page. On success it records the page count and shows the list. It then posts
 * two main-thread tasks: the refresh indicator stops at 100 ms and the list updates at 500 ms. On
 * failure it shows a toast and returns the list to an idle state that depends on the refresh flag.
 */
package com.brimetec.bigagio.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.GoodsListPageUnit;

class GoodsListCallback extends ApiCallback {
	final HomeFragment home;
	/**
	 * True for a pull refresh, which restarts at page 1; false for a load of the next page. It
	 * picks the branch taken in error and in GoodsListUpdateRunnable.
	 */
	private final boolean refresh;

	GoodsListCallback(HomeFragment home, final Context context, final Class cls,
			boolean refresh) {
		super(context, cls);
		this.home = home;
		this.refresh = refresh;
	}

	@Override
	public void success(Object rootData) {
		handleGoodsPage((GoodsListPageUnit) rootData);
	}

	@Override
	public void start() {
		home.loadErrorTipsLayout.setVisibility(View.GONE);
		super.start();
	}

	public void handleGoodsPage(GoodsListPageUnit goodsPage) {
		// The base success runs first, so its work happens even when the screen is already gone
		// and the method returns at once.
		super.success(goodsPage);
		if (home.getActivity() == null || home.getActivity().isFinishing()) {
			return;
		}
		home.totalPage = goodsPage.getTotalpage();
		// Hides the error tips and shows the list again, undoing a failed earlier index load.
		home.setErrorState(false);
		final Handler handler = new Handler(Looper.getMainLooper());
		// Both tasks use the main looper, so they touch views on the UI thread. With these delays
		// the refresh indicator always stops before the list changes.
		handler.postDelayed(new HomeStopRefreshRunnable(this), 100);
		handler.postDelayed(
				new GoodsListUpdateRunnable(this, goodsPage, refresh), 500);
	}

	@Override
	public void error(int code, String message) {
		super.error(code, message);
		if (home.getActivity() == null || home.getActivity().isFinishing()) {
			return;
		}
		Toast.makeText(home.getActivity(), "拉取数据失败", Toast.LENGTH_SHORT).show();
		// A failed refresh only has to stop its indicator. A failed page load resets the layout
		// height so that another height change can ask again.
		if (refresh) {
			home.goodsWaterFall.onRefreshComplete();
		} else {
			home.goodsWaterFall.resetLayoutHeight();
		}
	}
}
