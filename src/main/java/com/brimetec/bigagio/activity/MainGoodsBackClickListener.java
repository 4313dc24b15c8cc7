/*
 * Back button handler for the main goods list screen; a click is passed to onBackPressed.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class MainGoodsBackClickListener implements
        View.OnClickListener {
    final MainGoodsListActivity activity;


    MainGoodsBackClickListener(MainGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
