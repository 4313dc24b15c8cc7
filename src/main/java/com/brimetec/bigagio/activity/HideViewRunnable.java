/*
 * Delayed task from the detail chrome client that hides the promotion tips banner. It reaches the
 * activity through the client and skips the step if the banner is null.
 */
package com.brimetec.bigagio.activity;

import android.view.View;

class HideViewRunnable implements Runnable {
    final GoodsDetailChromeClient chromeClient;

    HideViewRunnable(GoodsDetailChromeClient client) {
        this.chromeClient = client;
    }

    @Override
    public void run() {
        if (chromeClient.activity.tipsRl != null) {
            chromeClient.activity.tipsRl.setVisibility(View.GONE);
        }
    }
}
