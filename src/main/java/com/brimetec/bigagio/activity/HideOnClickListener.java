/*
 * Hides the clicked view itself, whichever view this listener is attached to, by setting it GONE.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class HideOnClickListener implements
        View.OnClickListener {
    final MainGoodsListActivity activity;


    HideOnClickListener(MainGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}
