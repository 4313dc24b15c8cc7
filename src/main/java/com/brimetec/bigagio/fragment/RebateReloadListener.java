/*
 * Retry button handler; each click reloads the first page of rebate orders through the fragment's
 * loadFirstPage.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

class RebateReloadListener implements android.view.View.OnClickListener {

	MyRebateHistoryFragment owner;

	RebateReloadListener(MyRebateHistoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadFirstPage();
	}

}
