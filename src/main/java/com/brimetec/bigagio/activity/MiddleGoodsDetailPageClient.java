package com.brimetec.bigagio.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading dialog when a page starts and hides it when the page finishes. Each call pairs
 * with the matching event.
 */
class MiddleGoodsDetailPageClient extends WebViewClient {
    final MiddleGoodsDetailActivity activity;


    MiddleGoodsDetailPageClient(MiddleGoodsDetailActivity activity) {
        this.activity = activity;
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
