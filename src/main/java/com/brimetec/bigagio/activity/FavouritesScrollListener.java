/*
 * Hides the favourites screen's bottom bar while the list scrolls toward later rows. It brings the
 * bar back when the list scrolls toward earlier rows. Each change is animated with the show and
 * hide animations held by the screen.
 */
package com.brimetec.bigagio.activity;

import android.view.View;
import android.widget.AbsListView;

class FavouritesScrollListener implements AbsListView.OnScrollListener {

	final FavouritesActivity favouritesActivity;
	/**
	 * Holds the first visible row index from the previous scroll callback. It starts at 0, so a
	 * first callback at row 0 changes nothing.
	 */
	int lastFirstVisibleItem;

	FavouritesScrollListener(FavouritesActivity activity) {
		this.favouritesActivity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The isShown checks stop each animation from replaying on every callback once the bar
		// already has the target visibility.
		if (firstVisibleItem > this.lastFirstVisibleItem) {
			if (this.favouritesActivity.bottomLayout.isShown()) {
				this.favouritesActivity.bottomLayout
						.startAnimation(this.favouritesActivity.hideAnimation);
				this.favouritesActivity.bottomLayout.setVisibility(View.GONE);
			}
		} else if (firstVisibleItem < this.lastFirstVisibleItem) {
			if (!this.favouritesActivity.bottomLayout.isShown()) {
				this.favouritesActivity.bottomLayout
						.startAnimation(this.favouritesActivity.showAnimation);
				this.favouritesActivity.bottomLayout.setVisibility(View.VISIBLE);
			}
		}
		this.lastFirstVisibleItem = firstVisibleItem;
	}

}
