/*
 * Keeps every link inside the WebView. Each requested URL is loaded into the same view, and
 * returning true tells the WebView the load is already handled.
 */
package com.brimetec.bigagio.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MiddleGoodsDetailUrlClient extends WebViewClient {
    final MiddleGoodsDetailActivity activity;


    MiddleGoodsDetailUrlClient(MiddleGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        webView.loadUrl(url);

        return true;
    }

}
