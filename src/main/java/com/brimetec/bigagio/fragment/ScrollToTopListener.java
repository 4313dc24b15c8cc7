/*
 * Click handler for the to-top button; it smoothly scrolls the goods waterfall back to position 0,
 * 0.
 */
package com.brimetec.bigagio.fragment;

import android.view.View;

class ScrollToTopListener implements android.view.View.OnClickListener {

	GoodsListFragment owner;

	ScrollToTopListener(GoodsListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.waterFall.smoothScrollTo(0, 0);		
	}
	
}
