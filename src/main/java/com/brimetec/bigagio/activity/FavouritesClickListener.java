package com.brimetec.bigagio.activity;

import android.view.View;

class FavouritesClickListener implements View.OnClickListener {

	final FavouritesActivity favouritesActivity;

	FavouritesClickListener(FavouritesActivity activity) {
		this.favouritesActivity = activity;
	}

	/**
	 * Calls access$2800 on the activity before reloading the guess-you-like list.
	 */
	@Override
	public void onClick(View v) {
		FavouritesActivity.access$2800(this.favouritesActivity);
		this.favouritesActivity.loadGuessYouLike();
	}

}
