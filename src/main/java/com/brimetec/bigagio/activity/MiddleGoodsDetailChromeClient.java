/*
 * Shows the detail WebView's page-load progress on the activity's progress view. The view appears
 * on the first partial report and is hidden at completion. Titles get no extra handling.
 */
package com.brimetec.bigagio.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MiddleGoodsDetailChromeClient extends WebChromeClient {
    final MiddleGoodsDetailActivity activity;


    MiddleGoodsDetailChromeClient(MiddleGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // progressShown is set on the first partial report and cleared at 100.
        if (newProgress >= 100) {

            activity.progressView.updateProgress(10000);
            activity.progressView.setVisibility(View.GONE);
            activity.progressShown = false;

        } else {

            if (!activity.progressShown) {
                activity.progressView.setVisibility(View.VISIBLE);
                activity.progressShown = true;
            }

            // The bar uses a 0–10000 range, so progress 37 becomes 3700, and completion sets the
            // full 10000 above.
            activity.progressView.updateProgress(newProgress * 10000
                    / 100);
        }

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

        super.onReceivedTitle(view, title);

    }

}
