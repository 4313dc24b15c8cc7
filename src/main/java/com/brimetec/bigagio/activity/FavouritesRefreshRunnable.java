/*
 * Ends the pull-to-refresh state on the favourites list. It skips the call while the list view is
 * still null, so it can run before that view exists.
 */
package com.brimetec.bigagio.activity;

/**
 * Calls onRefreshComplete() on the favourites list view.
 */
class FavouritesRefreshRunnable implements Runnable {
	final FavouritesActivity favouritesActivity;

	FavouritesRefreshRunnable(FavouritesActivity favouritesActivity) {
		this.favouritesActivity = favouritesActivity;
	}

	public void run() {
		if (this.favouritesActivity.favouritesListView != null)
			this.favouritesActivity.favouritesListView.onRefreshComplete();
	}
}
