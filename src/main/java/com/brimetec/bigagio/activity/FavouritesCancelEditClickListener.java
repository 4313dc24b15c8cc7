/*
 * Leaves edit mode on the favourites screen. It turns off the adapter's edit mode, reloads the
 * list, and swaps the title bar from the delete and cancel texts back to the delete and back
 * icons.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class FavouritesCancelEditClickListener implements View.OnClickListener {
	final FavouritesActivity favouritesActivity;

	FavouritesCancelEditClickListener(FavouritesActivity favouritesActivity) {
		this.favouritesActivity = favouritesActivity;
	}

	public void onClick(View v) {
		// Nothing happens while the adapter has not been created.
		if (this.favouritesActivity.favouritesAdapter != null) {
			this.favouritesActivity.favouritesAdapter.setEditMode(false);
			this.favouritesActivity.loadPage(true);
			this.favouritesActivity.deleteImage.setVisibility(View.VISIBLE);
			this.favouritesActivity.deleteText.setVisibility(View.GONE);
			this.favouritesActivity.cancelText.setVisibility(View.GONE);
			this.favouritesActivity.backImage.setVisibility(View.VISIBLE);
		}
	}
}
