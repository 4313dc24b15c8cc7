/*
 * Web view client for the in-app browser. After each page loads it syncs the back and forward
 * buttons and relabels product detail pages. Links on the discountexpert scheme are handed to
 * activities and never load in the page. Web links load normally, but a login page first shows a
 * tip and clears a stored flag, and payment pages carrying pay_order_id have each order id
 * uploaded and tracked.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brimetec.bigagio.tool.ActionTracker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ZoeWebViewClient extends WebViewClient {

    final MyZoeWebviewActivity activity;

    ZoeWebViewClient(MyZoeWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.e("myzoewebView", "onPageFinished " + url);
        try {
            // canGoBackOrForward(-1) asks whether one step back exists in the history.
            activity.setBackEnabled(activity.webView.canGoBackOrForward(-1));
            activity.setForwardEnabled(activity.webView.canGoForward());
        } catch (Exception e) {
            // navigation buttons are only a convenience; ignore failures
        }
        // Only the two listed detail-page prefixes get the fixed title; other pages keep the title
        // set elsewhere.
        if (url.startsWith("http://h5.m.taobao.com/awp/core/detail.htm") || url.startsWith("http://detail.m.tmall.com/item.htm")) {
            activity.titleText.setText("折学家专属折扣");
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e("myzoewebView", "onPageStarted " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.e("mywebview", url + "");
        // app-internal scheme: commodity links go to the in-app handler, others to any viewer
        if (url.startsWith("discountexpert")) {
            // The custom action only resolves if some installed activity declares it; if none
            // does, startActivity throws and the upgrade toast is shown instead.
            if (url.startsWith("discountexpert://typecommodity") || url.startsWith("discountexpert://commodityindex")) {
                try {
                    Intent intent = new Intent("com.brimetec.bigagio.link", Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                    Toast.makeText(activity, "当前版本不支持该活动页面，请升级到最新版本再尝试！", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Log.e("error", e.getMessage());
                    Toast.makeText(activity, "当前版本不支持该活动页面，请升级到最新版本再尝试！", Toast.LENGTH_SHORT).show();
                }
            }
            // Returning true tells the WebView the URL was handled, so scheme links never load in
            // the page.
            return true;
        } else {

            if (url.startsWith("http://login.m.taobao.com")) {
                Toast.makeText(activity, "请使用淘宝账户登录", Toast.LENGTH_LONG).show();
                // commit writes the flag synchronously each time the login page is reached.
                activity.prefsEditor.putBoolean("taobaoLoginTipsFlag", false);
                activity.prefsEditor.commit();
            }

            if (url.contains("pay_order_id=") && url.startsWith("http://mclient.alipay.com")) {
                // The pattern captures the digits after each pay_order_id=; a URL carrying two
                // such parameters uploads both, and each match is tracked once.
                Pattern p = Pattern.compile("pay_order_id=([0-9]+)");
                Matcher m = p.matcher(url);
                while (m.find()) {
                    String orderId = m.group(1);
                    activity.uploadOrderNum(orderId);
                    ActionTracker.track(activity);
                }
            }
            // Returning false lets the WebView load every non-scheme URL itself, including the
            // login and payment pages after their side effects.
            return false;
        }
    }
}
