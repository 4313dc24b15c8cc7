/*
 * A click on the brand list screen's back area runs the activity's own onBackPressed, so it acts
 * the same as the device back key.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

/**
 * 返回键点按监听=================================================================================================================================================
 */
class BrandsBackClickListener implements View.OnClickListener {
    final BrandsDiscountListActivity activity;

    BrandsBackClickListener(BrandsDiscountListActivity brandDiscountActivity) {
        this.activity = brandDiscountActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
