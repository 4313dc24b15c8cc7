/*
 * Stops the WaterFall's pull-refresh indicator when the main thread runs it.
 */
package com.brimetec.bigagio.fragment;

class HomeStopRefreshRunnable implements Runnable {
	final GoodsListCallback callback;

	HomeStopRefreshRunnable(GoodsListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.home.goodsWaterFall.onRefreshComplete();
	}
}
