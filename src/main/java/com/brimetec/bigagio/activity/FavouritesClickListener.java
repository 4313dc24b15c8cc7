/*
 * Click handler tied to one favourites screen. Every click triggers the same two reloads on that
 * screen, whichever view was tapped.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class FavouritesClickListener implements View.OnClickListener {

	final FavouritesActivity favouritesActivity;

	FavouritesClickListener(FavouritesActivity activity) {
		this.favouritesActivity = activity;
	}

	/**
	 * Reloads the favourites, then the guess-you-like list.
	 */
	@Override
	public void onClick(View v) {
		this.favouritesActivity.loadFavourites();
		this.favouritesActivity.loadGuessYouLike();
	}

}
