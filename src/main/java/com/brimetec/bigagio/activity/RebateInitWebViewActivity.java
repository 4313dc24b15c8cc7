/*
 * Loads the user's bought-items order list in a WebView and hides the page behind a loading dialog
 * while order-list URLs load. While a page is loading, it injects a script that passes the page
 * HTML back through a Java bridge. The first HTML containing data-orderid stops the injection. On
 * the UI thread the first numeric order id is then extracted and uploaded, after which the
 * activity finishes. The orderFound flag is shared between the bridge thread and the progress
 * callback, and the loading dialog is shown or hidden by posting DialogEvents.
 */
package com.brimetec.bigagio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.dialog.WebViewLoadingDialog;
import com.brimetec.bigagio.event.DialogEvent;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.view.WebProgressView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 返利初始化
 * 
 */
public class RebateInitWebViewActivity extends BaseActivity {

	WebView webView;
	private TextView titleTv;

	WebProgressView progressView;
	boolean progressShown;

	/**
	 * Wraps the innerHTML of the html element in a head tag and passes it to showSource on the
	 * bridge registered as local_obj.
	 */
	String jsInjectScript = "javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";

	/**
	 * Written on the bridge thread and read in onProgressChanged; once it is true, no more scripts
	 * are injected and later HTML is ignored.
	 */
	boolean orderFound = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rebateinit_webview);
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Posts the same null DialogEvent that hideInitLoading uses, in case the page was still
		// covered by the loading dialog.
		hideInitLoading();
		if (webView != null) {
			webView.cancelLongPress();
			webView.clearHistory();
			webView.stopLoading();
			webView.destroyDrawingCache();
			webView.clearCache(false);
			webView.freeMemory();
			// The WebView is removed from its container before removeAllViews and destroy.
			RelativeLayout container = (RelativeLayout) this
					.findViewById(R.id.rebateinit_container_rl);
			container.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	private void showInitLoading() {
		EventBus.getDefault().post(
				new DialogEvent(new WebViewLoadingDialog("返利初始化中...")));
	}

	private void hideInitLoading() {
		EventBus.getDefault().post(new DialogEvent(null));
	}

	private void initWebView() {
		setViewHeightRatio(findViewById(R.id.rebateinit_title));

		webView = (WebView) this.findViewById(R.id.rebateinit_wv);
		titleTv = (TextView) findViewById(R.id.public_title_tv);
		titleTv.setText("返利初始化...");

		progressView = (WebProgressView) findViewById(R.id.rebateinit_progress_view);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The name "local_obj" must match window.local_obj in jsInjectScript, or the injected
		// script has nothing to call.
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		// 设置编码格式
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSupportZoom(false);
		// true 使用file协议
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);

		// 订单列表页面加载时隐藏网页并显示加载框
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("shouldOverrideUrlLoading", "" + url);
				// Returning false lets the WebView load every navigation itself instead of handing
				// it to another app.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.e("onPage", " onPageStarted " + url);
				// The two order-list URL prefixes are loaded invisibly behind the loading dialog.
				// Any other page is made visible and the dialog is dismissed, so the user can see
				// and use it.
				if (url.startsWith("http://unit.buyer.trade.taobao.com/")
						|| url.startsWith("http://buyer.trade.taobao.com/trade/itemlist/list_bought_items.htm")) {
					view.setVisibility(View.INVISIBLE);
					showInitLoading();
				} else {
					view.setVisibility(View.VISIBLE);
					hideInitLoading();
				}

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e("onPage", " onPageFinished " + url);
			}

		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				Log.e("onPage", "" + newProgress);
				// Progress from 0 to 100 is scaled to the view's 0–10000 range, so 37 becomes 37 *
				// 10000 / 100 = 3700. At 100 or more the bar is set full and hidden, and
				// progressShown resets so the next load shows it again.
				if (newProgress >= 100) {
					progressView.updateProgress(10000);
					progressView.setVisibility(View.GONE);
					progressShown = false;
				} else {
					if (!progressShown) {
						progressView.setVisibility(View.VISIBLE);
						progressShown = true;
					}
					progressView.updateProgress(newProgress * 10000 / 100);
					// The script is injected on every progress update below 100 until orderFound
					// is set, so the HTML may be sent many times while one page loads.
					if (!orderFound) {
						if (webView != null) {
							webView.loadUrl("javascript:" + jsInjectScript);
							Log.e("onPage", "加载js");
						}
					}
				}
			}
		});

		webView.loadUrl("http://buyer.trade.taobao.com/trade/itemlist/list_bought_items.htm");

	}

	final class InJavaScriptLocalObj {
		@android.webkit.JavascriptInterface
		public void showSource(String html) {
			// orderFound is set right after the parse is scheduled, so later bridge calls are
			// ignored even before the parse runs on the UI thread.
			if (!TextUtils.isEmpty(html) && html.contains("data-orderid")
					&& !orderFound) {
				Log.e("HTML", "出现订单号");
				// Called on the bridge's own thread: the toast and finish() belong on the main one.
				runOnUiThread(new Runnable() {
					public void run() {
						parseOrderId(html);
					}
				});
				orderFound = true;
			}
		}
	}

	private void parseOrderId(String html) {
		String orderId = "";
		// Only the first match is used: for data-orderid="123456" the digits 123456 are uploaded.
		// If the attribute is present but no digit follows the quote, the no-order toast is shown
		// and the activity finishes.
		Pattern pattern = Pattern.compile("data-orderid=\"([0-9]+)");
		Matcher matcher = pattern.matcher(html);
		if (matcher.find()) {
			orderId = matcher.group(1);
			uploadOrderId(orderId);
		} else {
			Toast.makeText(this, "返利初始化完成，无订单上传", Toast.LENGTH_LONG).show();
			finish();
		}

	}

	private void uploadOrderId(String orderId) {
		// Sends only the order id, as a one-element array. On success it shows a toast, finishes
		// and refreshes the user info. On error it always finishes: code 1002 is reported as
		// complete and refreshes the user info like success, and any other code is shown in a
		// failure toast.
		UserApi.recordAliOrderNum(
				new ApiCallback<Integer>(this, Integer.class) {
					@Override
					public void success(Integer result) {
						super.success(result);
						Log.e("uploadUserOrderNum", "" + result);
						Toast.makeText(RebateInitWebViewActivity.this,
								"返利初始化完成", Toast.LENGTH_LONG).show();
						RebateInitWebViewActivity.this.finish();
						UserSession.getInstance(RebateInitWebViewActivity.this).refreshUserInfo();
					}

					@Override
					public void error(int code, String message) {
						super.error(code, message);
						Log.e("error", "上传订单号失败" + code + " " + message);
						RebateInitWebViewActivity.this.finish();
						if (code == 1002) {
							UserSession.getInstance(RebateInitWebViewActivity.this).refreshUserInfo();
							Toast.makeText(RebateInitWebViewActivity.this,
									"返利初始化完成", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(
									RebateInitWebViewActivity.this,
									"返利初始化失败 错误码" + code,
									Toast.LENGTH_LONG).show();
						}

					}

				}, new String[] { orderId });
	}
}
