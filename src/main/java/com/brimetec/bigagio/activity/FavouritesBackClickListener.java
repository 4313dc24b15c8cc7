/*
 * Handles a click on the favourites screen's back control by calling the activity's onBackPressed,
 * which acts like the device back key.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * 返回按键监听=====================================================================================================================================================
 */
class FavouritesBackClickListener implements View.OnClickListener {
    final FavouritesActivity activity;

    FavouritesBackClickListener(FavouritesActivity aFavouritesActivity) {
        this.activity = aFavouritesActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
