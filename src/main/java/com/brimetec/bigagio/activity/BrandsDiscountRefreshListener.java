/*
 * Sends a click to the brand discount activity's refresh method; the listener keeps no state of
 * its own.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class BrandsDiscountRefreshListener implements View.OnClickListener {
    final BrandsDiscountActivity1 activity;

    BrandsDiscountRefreshListener(BrandsDiscountActivity1 brandDiscountActivity) {
        this.activity = brandDiscountActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.refresh();
    }
}
