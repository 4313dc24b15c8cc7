/*
 * Retry button handler that repeats the first load of the goods list with the fragment's current
 * sort choice.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

class GoodsReloadListener implements android.view.View.OnClickListener {

	GoodsListFragment owner;

	GoodsReloadListener(GoodsListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadInitial(owner.sortIndex);
	}
}
