/*
 * Back button handler for the goods list screen; a click acts like the system back key.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class GoodsListBackClickListener implements
        View.OnClickListener {
    final GoodsListActivity activity;


    GoodsListBackClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
