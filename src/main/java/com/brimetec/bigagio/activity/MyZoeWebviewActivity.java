/*
 * Shows a web page, or hands a custom-scheme link off to another screen, reusing the goods-detail
 * layout with its favourite, cart and discount parts hidden. onCreate reads a tips flag from
 * shared preferences. initViews then configures the WebView, reads url and title from the
 * launching intent, and either loads the page or starts an intent for a discountexpert link.
 * hideBottomTabIfNeeded runs afterwards because it depends on the title read there. The bottom-bar
 * buttons drive the WebView's history and reload, the back key walks web history before leaving,
 * and onNewIntent routes commodityindex and typecommodity links to a commodity lookup or to
 * dispatchOpen.
 */
package com.brimetec.bigagio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.CommodityApi;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.unit.GoodsUnit1;
import com.brimetec.bigagio.view.WebProgressView;
import com.umeng.analytics.MobclickAgent;

public class MyZoeWebviewActivity extends BaseActivity implements
		View.OnClickListener {
	WebView webView;
	TextView titleText;
	WebProgressView progressView;
	boolean progressShown;
	private String url;
	private ImageView backBtn;
	private ImageView forwardBtn;
	private ImageView refreshBtn;
	String title;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Starts true and is then overwritten in onCreate from the taobaoLoginTipsFlag preference,
	 * which also yields true when it was never saved.
	 */
	private boolean showTaobaoLoginTips = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("user_type", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		showTaobaoLoginTips = prefs.getBoolean("taobaoLoginTipsFlag", true);
		setContentView(R.layout.activity_goodsdetail);
		initViews();
		hideBottomTabIfNeeded();
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		// Must run before layoutWebViewBelowTitle, which changes this view's id to 888; a lookup
		// by R.id.goodsdetail_title after that finds nothing.
		setViewHeightRatio(findViewById(R.id.goodsdetail_title));
		webView = (WebView) findViewById(R.id.details_wv);
		findViewById(R.id.detail_favour_iv).setOnClickListener(this);
		findViewById(R.id.title_back_rl).setOnClickListener(this);
		backBtn = (ImageView) findViewById(R.id.detail_back_iv);
		backBtn.setOnClickListener(this);
		forwardBtn = (ImageView) findViewById(R.id.detail_forword_iv);
		forwardBtn.setOnClickListener(this);
		refreshBtn = (ImageView) findViewById(R.id.detail_refresh_iv);
		refreshBtn.setOnClickListener(this);
		// Both history buttons start disabled, since a freshly created WebView has nothing to go
		// back or forward to.
		setBackEnabled(false);
		setForwardEnabled(false);
		findViewById(R.id.detail_back_rl).setOnClickListener(this);
		findViewById(R.id.detail_forword_rl).setOnClickListener(this);
		findViewById(R.id.detail_refresh_rl).setOnClickListener(this);
		findViewById(R.id.detail_favour_rl).setVisibility(View.GONE);
		findViewById(R.id.detail_addtocart).setVisibility(View.GONE);
		findViewById(R.id.detail_discount_rl).setVisibility(View.GONE);
		findViewById(R.id.detail_discount_bg_rl).setVisibility(View.GONE);
		titleBackImage = (ImageView) findViewById(R.id.title_back_ib);
		titleBackImage.setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		titleText = (TextView) findViewById(R.id.public_title_tv);
		Intent intent = getIntent();
		// url and title come only from the extras; title is read again later by
		// hideBottomTabIfNeeded.
		if (intent != null && intent.getExtras() != null) {
			url = intent.getExtras().getString("url");
			title = intent.getExtras().getString("title");
		}

		progressView = (WebProgressView) findViewById(R.id.wb_progress_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setSavePassword(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.setWebViewClient(new ZoeWebViewClient(this));
		webView.setWebChromeClient(new ZoeWebChromeClient(this));

		// Done once the WebView reference is set and before anything is loaded into it.
		layoutWebViewBelowTitle();

		// Links starting with discountexpert are not rendered here. The typecommodity and
		// commodityindex hosts go out with the app's own link action, and all others go out with
		// ACTION_VIEW. If no activity accepts the intent, startActivity throws; the message is
		// then logged and a toast asks the user to upgrade.
		if(url.startsWith("discountexpert")) {
			if(url.startsWith("discountexpert://typecommodity") || url.startsWith("discountexpert://commodityindex")) {
				try {
					Intent intent2 = new Intent("com.brimetec.bigagio.link", Uri.parse(url));
					startActivity(intent2);
				} catch (Exception e) {
					Log.e("error", e.getMessage());
					Toast.makeText(this, "当前版本不支持该活动页面，请升级到最新版本再尝试！", Toast.LENGTH_SHORT).show();;
				}				
			} else {
				try {
					Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent2);
				} catch (Exception e) {
					Log.e("error", e.getMessage());
					Toast.makeText(this, "当前版本不支持该活动页面，请升级到最新版本再尝试！", Toast.LENGTH_SHORT).show();;
				}
			}
		} else {
			// Any other url, ordinary web addresses included, is loaded in this WebView.
			webView.loadUrl(url);
		}
	}

	private ImageView titleBackImage;

	/**
	 * Sends the tag as a one-element array to the order-number upload; the callback is built to
	 * read an Integer reply.
	 */
	void uploadOrderNum(final String tag) {
		UserApi.recordAliOrderNum(new ZoeUploadOrderNumCallback(this, this, Integer.class), new String[] { tag });
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Only intents carrying a data URI with a host are handled. For commodityindex, the last path
	 * segment is the goods ID sent to the commodity lookup. For typecommodity, the last segment is
	 * split on commas and passed to dispatchOpen, so a segment "a,b" gives {"a", "b"}. Other hosts
	 * are ignored.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			String dataString = intent.getDataString();
			Uri uri = intent.getData();
			if (uri == null)
				return;
			String host = uri.getHost();
			if (dataString != null && host != null) {
				if (host.equals("commodityindex")) {
					Log.e("open", "" + intent.getData().getLastPathSegment());
					String goodsID = intent.getData().getLastPathSegment();
					if (goodsID != null) {
						CommodityApi.getCommodityInfo(new GoodsDetailCallback(this, this, GoodsUnit1.class), goodsID);
					}
				} else if (host.equals("typecommodity")) {
					String parameter = uri.getLastPathSegment();
					if (!TextUtils.isEmpty(parameter)) {
						String[] split = parameter.split(",");
						dispatchOpen(split);
					}
				}
			}
		}
	}

	private void handleBack() {
		super.onBackPressed();
	}

	private void hideBottomTabIfNeeded() {
		int type = getIntent().getIntExtra("type", -1);
		// Types 6, 7, 8 and 9 always hide the bottom tab. For any other type, including the
		// default -1, it is hidden only when a non-empty title was passed in.
		if (type == 7 || type == 6 || type == 8 || type == 9) {
			findViewById(R.id.bottom_tab_rl).setVisibility(View.GONE);
		} else if (!TextUtils.isEmpty(title)) {
			findViewById(R.id.bottom_tab_rl).setVisibility(View.GONE);
		}
	}

	/**
	 * Here and in setForwardEnabled, disabling blocks clicks on the wrapper layout and swaps in a
	 * static image; enabling restores clickability and the selector drawable.
	 */
	void setBackEnabled(boolean enabled) {
		if (enabled) {
			findViewById(R.id.detail_back_rl).setClickable(true);
			backBtn.setBackgroundResource(R.drawable.detail_wb_back_selector);
		} else {
			findViewById(R.id.detail_back_rl).setClickable(false);
			backBtn.setBackgroundResource(R.drawable.ic_goodsdetail_press_15);
		}
	}

	void setForwardEnabled(boolean enabled) {
		if (enabled) {
			findViewById(R.id.detail_forword_rl).setClickable(true);
			forwardBtn.setBackgroundResource(R.drawable.detail_wb_forword_selector);
		} else {
			findViewById(R.id.detail_forword_rl).setClickable(false);
			forwardBtn.setBackgroundResource(R.drawable.ic_goodsdetail_press_17);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyZoeWebviewActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyZoeWebviewActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The teardown stops any load, clears history and cache, detaches the view from its parent
		// layout, then destroys it. The field is then nulled, so the null check in onKeyDown skips
		// a destroyed view.
		if (webView != null) {
			webView.cancelLongPress();
			webView.clearHistory();
			webView.stopLoading();
			webView.destroyDrawingCache();
			webView.clearCache(false);
			webView.freeMemory();
			((RelativeLayout) findViewById(R.id.goodsdetail_parent_rl)).removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	/* 给标题栏设定固定id，让网页显示在标题栏下方 */
	private void layoutWebViewBelowTitle() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		// The BELOW rule needs an id on the anchor view; from here on the title view is found only
		// by 888. The cast above assumes the WebView sits in a RelativeLayout.
		findViewById(R.id.goodsdetail_title).setId(888);
		params.addRule(RelativeLayout.BELOW, 888);
		webView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		// Each wrapper layout forwards to its inner image via performClick, so each history action
		// runs through a single case: back, forward or reload on the WebView.
		switch (v.getId()) {
		case R.id.detail_back_rl:
			backBtn.performClick();
			break;
		case R.id.detail_back_iv:
			webView.goBack();
			break;
		case R.id.detail_forword_rl:
			forwardBtn.performClick();
			break;
		case R.id.detail_forword_iv:
			webView.goForward();
			break;
		case R.id.detail_refresh_rl:
			refreshBtn.performClick();
			break;
		case R.id.detail_refresh_iv:
			webView.reload();
			break;
		case R.id.title_back_rl:
			handleBack();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back through web history while there is any; otherwise it leaves the
		// activity. The event is consumed in every branch, even when the WebView has already been
		// destroyed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView != null) {
				if (webView.canGoBack()) {
					webView.goBack();
					return true;
				} else
					super.onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
