package com.brimetec.bigagio.activity;

class BrandsDiscountRefreshRunnable implements Runnable {
    final BrandsDiscountActivity1 activity;

    BrandsDiscountRefreshRunnable(BrandsDiscountActivity1 aBrandsDiscountActivity) {
        this.activity = aBrandsDiscountActivity;
    }

    @Override
    public void run() {
        // refreshView may be null when this runs; onRefreshComplete() is skipped in that case.
        if (this.activity.refreshView != null) {
            this.activity.refreshView.onRefreshComplete();
        }
    }
}
