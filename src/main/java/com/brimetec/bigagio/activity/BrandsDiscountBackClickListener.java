/*
 * Sends a click to the brand discount activity's onBackPressed, which has the same effect as
 * pressing the device back key.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * 返回
 */
class BrandsDiscountBackClickListener implements View.OnClickListener {
    final BrandsDiscountActivity1 activity;

    BrandsDiscountBackClickListener(BrandsDiscountActivity1 brandDiscountActivity) {
        this.activity = brandDiscountActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
