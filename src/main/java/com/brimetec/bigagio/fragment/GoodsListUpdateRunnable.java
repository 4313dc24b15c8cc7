/*
 * Applies a goods page to HomeFragment's adapter on the main thread, after GoodsListCallback's
 * delay. A refresh reattaches the adapter, turns load-more back on and shows a toast; a page load
 * only notifies the adapter.
 */
package com.brimetec.bigagio.fragment;

import android.widget.Toast;

import com.brimetec.bigagio.unit.GoodsListPageUnit;

class GoodsListUpdateRunnable implements Runnable {
	final GoodsListCallback callback;
	private final GoodsListPageUnit goodsPage;
	private final boolean refresh;

	GoodsListUpdateRunnable(GoodsListCallback callback,
			final GoodsListPageUnit goodsPage, final boolean refresh) {
		this.callback = callback;
		this.goodsPage = goodsPage;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		if (goodsPage.getList() != null) {
			// Page 1 replaces the old goods; any other page adds to them. A null list changes
			// nothing, but the refresh or notify step still runs.
			if (goodsPage.getPage() == 1) {
				callback.home.goodsAdapter.clearGoods();
			}

			callback.home.goodsAdapter.appendGoods(goodsPage.getList());
		}
		if (refresh) {
			// Setting the adapter again makes the WaterFall lay out the new contents from the
			// start.
			callback.home.goodsWaterFall.setAdapter(callback.home.goodsAdapter);
			// Turns load-more back on after loadGoodsPage turned it off on passing the last page.
			callback.home.goodsWaterFall.enableLoadMore();
			// A screen left during the delay gets no toast.
			if (callback.home.getActivity() != null) {
				Toast.makeText(callback.home.getActivity(), "刷新成功",
						Toast.LENGTH_SHORT).show();
			}
			callback.home.goodsWaterFall.resetLayoutHeight();
		} else {
			callback.home.goodsAdapter.notifyDataSetChanged();
		}

	}
}
