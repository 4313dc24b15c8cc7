/*
 * Switches the favourites screen into edit mode. It replaces the delete icon and back icon with
 * the delete and cancel texts, then has the adapter redraw its rows in edit mode.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class FavouritesStartEditClickListener implements View.OnClickListener {
	final FavouritesActivity favouritesActivity;

	FavouritesStartEditClickListener(FavouritesActivity activity) {
		this.favouritesActivity = activity;
	}

	@Override
	public void onClick(View v) {
		this.favouritesActivity.deleteImage.setVisibility(View.GONE);
		this.favouritesActivity.deleteText.setVisibility(View.VISIBLE);
		this.favouritesActivity.cancelText.setVisibility(View.VISIBLE);
		this.favouritesActivity.backImage.setVisibility(View.GONE);
		// When no adapter exists yet, only the header views change.
		if (this.favouritesActivity.favouritesAdapter != null) {
			this.favouritesActivity.favouritesAdapter.setEditMode(true);
			this.favouritesActivity.favouritesAdapter.notifyDataSetChanged();
		}
	}
}
