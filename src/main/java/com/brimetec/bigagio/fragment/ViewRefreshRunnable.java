package com.brimetec.bigagio.fragment;

/**
 * Posted task that ends the list's refresh indicator when it runs.
 */
class ViewRefreshRunnable implements Runnable {

	IntegralRecordFragment owner;

	ViewRefreshRunnable(IntegralRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.onRefreshComplete();
	}

}
