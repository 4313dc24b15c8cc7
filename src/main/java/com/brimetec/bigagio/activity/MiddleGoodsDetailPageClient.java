package com.brimetec.bigagio.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Shows the loading dialog when a page starts and hides it when the page finishes. Each call pairs
 * with the matching event. Navigation stays in the WebView, as the URL client it replaces keeps it.
 */
class MiddleGoodsDetailPageClient extends MiddleGoodsDetailUrlClient {


    MiddleGoodsDetailPageClient(MiddleGoodsDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {


        super.onPageStarted(view, url, favicon);

        activity.showLoading();

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.hideLoading();
    }
}
