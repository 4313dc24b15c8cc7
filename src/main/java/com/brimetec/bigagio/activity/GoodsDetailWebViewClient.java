/*
 * Watches navigation in the goods detail WebView. It shows loading when a page starts; when one
 * finishes, it injects the activity's ad-hiding script and updates the back and forward buttons.
 * It checks each link to toggle the cart icon, react to the login page and report payment order
 * IDs, but leaves every load to the WebView.
 */
package com.brimetec.bigagio.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brimetec.bigagio.tool.ActionTracker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GoodsDetailWebViewClient extends WebViewClient {

	final GoodsDetailActivity activity;

	GoodsDetailWebViewClient(final GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		// Once three pages lie behind the current one, the discount views are hidden and
		// pageLoaded is reset.
		if (activity.webView.canGoBackOrForward(-3)) {
			activity.pageLoaded = false;
			activity.hideDiscountViews();
		}

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissMessageDialog();
		Log.e("goodsdetail", "onPageFinished");
		try {
			if (activity.webView != null) {
				// The dialog has already been dismissed above, so a swallowed exception here only
				// skips the script and the button updates.
				activity.webView
						.loadUrl("javascript:" + activity.hideAdScript);

				// Back is enabled only when three steps back exist, the same threshold used in
				// doUpdateVisitedHistory.
				activity.setBackEnabled(activity.webView
						.canGoBackOrForward(-3));

				activity.setForwardEnabled(activity.webView.canGoForward());

			}

		} catch (Exception e) {

		}

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.e("goodsdetail", "onPageStarted");
		activity.showLoading();

	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Log.e("shouldOverrideUrlLoading", url);

		// The cart icon is shown only for the two item-detail URL prefixes and hidden for any
		// other link.
		if (url.startsWith("http://h5.m.taobao.com/awp/core/detail.htm")
				|| url.startsWith("http://detail.m.tmall.com/item.htm")) {

			if (activity.addToCartIv != null) {
				activity.addToCartIv.setVisibility(View.VISIBLE);
			}

		} else {

			if (activity.addToCartIv != null && activity.addToCartIv.isShown()) {
				activity.addToCartIv.setVisibility(View.GONE);
			}
		}

		if (url.startsWith("http://login.m.taobao.com")) {

			activity.discountRl.setVisibility(View.GONE);
			activity.discountBgRl.setVisibility(View.GONE);
			Toast.makeText(activity, "请使用淘宝账户登录", Toast.LENGTH_LONG).show();
			// Reaching the login page clears the login-tips flag in preferences, and commit()
			// writes it at once.
			activity.prefsEditor.putBoolean("taobaoLoginTipsFlag",
					false);
			activity.prefsEditor.commit();

		}

		if (url.contains("pay_order_id=")
				&& url.startsWith("http://mclient.alipay.com")) {

			// Each match is uploaded and tracked. A URL carrying pay_order_id=123 reports order
			// 123, and the digits must be non-empty to match.
			String p = "pay_order_id=([0-9]+)";

			Matcher m = Pattern.compile(p).matcher(url);

			while (m.find()) {

				String orderId = m.group(1);

				activity.uploadOrderNum(orderId);
				ActionTracker.track(activity);

			}

			return false;

		}

		return false;
	}

}
