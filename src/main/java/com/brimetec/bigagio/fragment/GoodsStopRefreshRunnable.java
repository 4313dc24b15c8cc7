/*
 * Posted by GoodsPageCallback to end the waterfall's refresh indicator before the page itself is
 * applied.
 */
package com.brimetec.bigagio.fragment;

class GoodsStopRefreshRunnable implements Runnable {

	GoodsPageCallback owner;

	GoodsStopRefreshRunnable(GoodsPageCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.waterFall.onRefreshComplete();
		
	}

}
