/*
 * Ends the pull-to-refresh indicator on MyRebateOrderFragment's list when run, and does nothing
 * while that list is still null.
 */
package com.brimetec.bigagio.fragment;

class RefreshCompleteRunnable implements Runnable {
	final MyRebateOrderFragment fragment;

	RefreshCompleteRunnable(MyRebateOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}

	}

}
