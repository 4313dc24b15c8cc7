/*
 * Intermediate goods page that loads a server page for goodsId in a WebView with JavaScript and
 * DOM storage on and caching off. Its button and text both forward to GoodsDetailActivity. Every
 * extra read from the launching intent on create is stored in a field and written back under the
 * same key for the detail screen, which then replaces this one. Loading-dialog show and hide
 * requests are posted as DialogEvents on EventBus. The WebView is torn down in onDestroy.
 */
package com.brimetec.bigagio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.event.DialogEvent;
import de.greenrobot.event.EventBus;
import com.brimetec.bigagio.view.MyWebView;
import com.brimetec.bigagio.view.WebProgressView;
import com.umeng.analytics.MobclickAgent;

public class MiddleGoodsDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private MyWebView webView;
	private Button goodsButton;
	private String goodsId;
	private String url;
	private TextView goodsText;
	private float price;
	private String isPromotion;
	private String isCollection;
	private String endTime;
	private float discount;
	private String sourceType;
	private float originPrice;
	private String imgUrl;
	private String goodsTitle;
	private String isFreePost;
	private String startTime;
	private int sellCount;
	private String detail;
	private float aspectRatio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_middlegoodsdetail);
		initViews();
		// initViews must run first because loadIntentData ends by calling loadUrl on the WebView
		// it assigns.
		loadIntentData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// Any exception thrown while tearing down the WebView is caught here, so it does not
			// escape onDestroy.
			destroyWebView();
		} catch(Exception e){
			
		}
	}

	/**
	 * Loading is stopped and caches and history are cleared before child views are removed and
	 * destroy is called last. The field is then set to null, so a second call does nothing.
	 */
	private void destroyWebView() {
		if (webView != null) {
			webView.cancelLongPress();
			webView.clearHistory();
			webView.stopLoading();
			webView.destroyDrawingCache();
			webView.clearCache(false);
			webView.freeMemory();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MiddleGoodsDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MiddleGoodsDetailActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * These two fields are package-private, unlike the rest, so other classes in this package can
	 * reach them.
	 */
	WebProgressView progressView;
	boolean progressShown;

	private void initViews() {
		goodsButton = (Button) findViewById(R.id.mid_details2goods_btn);
		goodsButton.setOnClickListener(this);
		goodsText = (TextView) findViewById(R.id.mid_details2goods_tv);
		goodsText.setOnClickListener(this);
		((ImageView) findViewById(R.id.mid_details_back_btn))
				.setOnClickListener(this);
		webView = (MyWebView) findViewById(R.id.mid_details_wv);
		webView.setVisibility(View.VISIBLE);
		progressView = (WebProgressView) findViewById(R.id.mid_details_progress_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load come from the network instead of the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new MiddleGoodsDetailUrlClient(
				MiddleGoodsDetailActivity.this));
		webView.setWebChromeClient(new MiddleGoodsDetailChromeClient(
				MiddleGoodsDetailActivity.this));
		webView.setWebViewClient(new MiddleGoodsDetailPageClient(
				MiddleGoodsDetailActivity.this));
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		// With no extras every field keeps its default, so floats and SellCount are 0 and strings
		// are null; getFloat and getInt also return 0 for a key that is missing.
		if (intent != null && intent.getExtras() != null) {
			goodsId = intent.getExtras().getString("goodsId");
			url = intent.getExtras().getString("url");
			isPromotion = intent.getExtras().getString("isPromotion");
			price = intent.getExtras().getFloat("price");
			isCollection = intent.getExtras().getString("isCollection");
			endTime = intent.getExtras().getString("endTime");
			discount = intent.getExtras().getFloat("discount");
			sourceType = intent.getExtras().getString("SourceType");
			originPrice = intent.getExtras().getFloat("originPrice");
			imgUrl = intent.getExtras().getString("imgUrl");
			goodsTitle = intent.getExtras().getString("goodsTitle");
			isFreePost = intent.getExtras().getString("IsFreePost");
			startTime = intent.getExtras().getString("StartTime");
			sellCount = intent.getExtras().getInt("SellCount");
			detail = intent.getExtras().getString("Detail");
			aspectRatio = intent.getExtras().getFloat("AspectRatio");
		}
		// goodsId is appended as the id query parameter without URL encoding.
		String goodsDetailUrl = "http://api.shop.example/app/goto_middle_page?id="
				+ goodsId;
		webView.loadUrl(goodsDetailUrl);
	}

	final void showLoading() {
		// A DialogEvent carrying a dialog asks for it to be shown; hideLoading sends one carrying
		// null as the hide signal.
		EventBus.getDefault().post(
				new DialogEvent(new LoadingDialog("正在载入...")));
	}

	final void hideLoading() {
		EventBus.getDefault().post(new DialogEvent(null));
	}

	private void goToGoodsDetail() {
		// Without a goodsId the tap is ignored and this page stays open.
		if (!TextUtils.isEmpty(goodsId)) {
			Intent intent = new Intent();
			intent.putExtra("goodsId", goodsId);
			intent.putExtra("url", url);
			intent.putExtra("price", price);
			intent.putExtra("isPromotion", isPromotion);
			intent.putExtra("isCollection", isCollection);
			intent.putExtra("discount", discount);
			intent.putExtra("endTime", endTime);
			intent.putExtra("SourceType", sourceType);
			intent.putExtra("goodsTitle", goodsTitle);
			intent.putExtra("originPrice", originPrice);
			intent.putExtra("imgUrl", imgUrl);
			intent.putExtra("IsFreePost", isFreePost);
			intent.putExtra("StartTime", startTime);
			intent.putExtra("SellCount", sellCount);
			intent.putExtra("Detail", detail);
			intent.putExtra("AspectRatio", aspectRatio);

			intent.setClass(this, GoodsDetailActivity.class);
			startActivity(intent);
			// This page is finished after starting the detail screen, so going back from the
			// detail screen skips it.
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mid_details_back_btn:
			super.onBackPressed();
			break;
		case R.id.mid_details2goods_btn:
			goToGoodsDetail();
			break;

		// The text link does the same thing as the button.
		case R.id.mid_details2goods_tv:
			goToGoodsDetail();
			break;

		}
	}
}
