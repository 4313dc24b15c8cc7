package com.brimetec.bigagio.fragment;

/**
 * Posted task that calls owner.listView.m() when it runs.
 */
class ViewRefreshRunnable implements Runnable {

	IntegralRecordFragment owner;

	ViewRefreshRunnable(IntegralRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listView.m();
	}

}
