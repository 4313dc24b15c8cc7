package com.brimetec.bigagio.fragment;

/**
 * Posted by stopRefresh. It calls onRefreshComplete() on the list view only when the view exists.
 */
class RebateStopRefreshRunnable implements Runnable {

	MyRebateHistoryFragment owner;

	RebateStopRefreshRunnable(MyRebateHistoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.listView != null) {
			owner.listView.onRefreshComplete();
		}
		
	}

}
