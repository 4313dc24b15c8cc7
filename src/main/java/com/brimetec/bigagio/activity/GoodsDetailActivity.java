/*
 * Shows one goods page in a web view loaded from the app base URL plus the goods id. The page
 * comes with a discount bar built from the launching extras, a favourite toggle, web history
 * buttons, reload and share. onCreate reads the extras and has initViews set up the views and
 * attach the web view's client, chrome client, scroll and touch listeners. It then fires a script
 * request whose result lands in hideAdScript, and only after that loads the page. The
 * package-visible fields and methods can be reached by the listener classes built with this
 * activity.
 */
package com.brimetec.bigagio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.CollectionApi;
import com.brimetec.bigagio.api.PointScriptApi;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.common.AppConstants;
import com.brimetec.bigagio.dialog.LoadingDialog;
import com.brimetec.bigagio.view.MyWebView;
import com.brimetec.bigagio.view.WebProgressView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Collections;

/**
 * 商品详情: the goods page in a web view, with the discount bar, the promotion tip, the favourite
 * toggle, back/forward/refresh and share. The page goes through the server's goto_page redirect.
 */
public class GoodsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	MyWebView webView;
	WebProgressView progressView;
	/** Scroll handling runs until the history is three steps deep (GoodsDetailWebViewClient). */
	boolean pageLoaded = true;
	/** Progress bar shown (GoodsDetailChromeClient). */
	boolean progressShown;
	int loadedCount;
	View discountRl, discountBgRl, tipsRl;
	AnimationSet animationSet;
	ImageView addToCartIv;
	/**
	 * Set in onCreate from the extras; hideAdScript comes later from PointScriptApi and stays null
	 * until that reply arrives.
	 */
	String isPromotion;
	String hideAdScript;
	SharedPreferences.Editor prefsEditor;
	GestureDetector gestureDetector;
	private ImageView backBtn, forwardBtn;
	private String goodsId, goodsTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The editor is opened once on the private "user_type" preferences and kept as a field.
		prefsEditor = getSharedPreferences("user_type", Context.MODE_PRIVATE).edit();
		setContentView(R.layout.activity_goodsdetail);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			// A missing extras bundle becomes an empty one, so every getString below returns null
			// and every getFloat returns 0.
			extras = new Bundle();
		}
		goodsId = extras.getString("goodsId");
		goodsTitle = extras.getString("goodsTitle");
		isPromotion = extras.getString("isPromotion");
		initViews(extras);
		// The script request runs alongside the page load, so the page may start before
		// hideAdScript is set.
		PointScriptApi.getGotoCommodityPagePointScript(new ApiCallback<String>(this, String.class) {
			@Override
			public void success(String script) {
				super.success(script);
				hideAdScript = script;
			}
		});
		// initViews has already run, so the web view has its settings and clients before this load
		// starts.
		webView.loadUrl(AppConstants.API_APP_BASE_URL + AppConstants.GOTO_PAGE_URL_PREFIX + goodsId);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews(Bundle extras) {
		setViewHeightRatio(findViewById(R.id.goodsdetail_title));
		((ImageView) findViewById(R.id.title_back_ib)).setImageDrawable(getResources().getDrawable(
				R.drawable.title_nav_back_selector));
		findViewById(R.id.title_back_rl).setOnClickListener(this);
		((TextView) findViewById(R.id.public_title_tv)).setText("商品详情");
		View share = findViewById(R.id.goodsdetail_share_tv);
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(this);

		backBtn = (ImageView) findViewById(R.id.detail_back_iv);
		forwardBtn = (ImageView) findViewById(R.id.detail_forword_iv);
		findViewById(R.id.detail_back_rl).setOnClickListener(this);
		findViewById(R.id.detail_forword_rl).setOnClickListener(this);
		findViewById(R.id.detail_refresh_rl).setOnClickListener(this);
		// Both history buttons start unclickable with the pressed drawables, since the page has no
		// history yet.
		setBackEnabled(false);
		setForwardEnabled(false);
		addToCartIv = (ImageView) findViewById(R.id.detail_addtocart);
		// Only the string "1" marks the goods as already favourited, and this selected state later
		// decides between add and remove in toggleFavourite.
		addToCartIv.setSelected("1".equals(extras.getString("isCollection")));
		addToCartIv.setOnClickListener(this);

		discountRl = findViewById(R.id.detail_discount_rl);
		discountBgRl = findViewById(R.id.detail_discount_bg_rl);
		// With price 19.9 and discount 3.5 the bar reads 折扣价￥19.90  3.5折. An originPrice of 59
		// appends 原价￥59.00, and a zero or missing one adds nothing.
		String bar = String.format("折扣价￥%.2f  %.1f折", extras.getFloat("price"), extras.getFloat("discount"));
		if (extras.getFloat("originPrice") > 0) {
			bar += String.format("  原价￥%.2f", extras.getFloat("originPrice"));
		}
		if (!TextUtils.isEmpty(extras.getString("endTime"))) {
			// The T between date and time becomes a space before 结束 is added.
			bar += "  " + extras.getString("endTime").replace('T', ' ') + "结束";
		}
		((TextView) findViewById(R.id.detail_discount_tv)).setText(bar);
		tipsRl = findViewById(R.id.detail_tips_rl);
		tipsRl.setOnClickListener(new DismissOnClickListener(this));
		// A one-second fade from transparent to opaque, kept for showing views later.
		animationSet = new AnimationSet(true);
		AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
		fadeIn.setDuration(1000L);
		animationSet.addAnimation(fadeIn);

		progressView = (WebProgressView) findViewById(R.id.wb_progress_view);
		webView = (MyWebView) findViewById(R.id.details_wv);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new GoodsDetailWebViewClient(this));
		webView.setWebChromeClient(new GoodsDetailChromeClient(this));
		webView.setOnScrollChangedListener(new DetailScrollListener(this));
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
		webView.setOnTouchListener(new DetailTouchListener(this));
	}

	final void showLoading() {
		postEvent(new LoadingDialog("正在载入..."));
	}

	final void hideDiscountViews() {
		discountRl.setVisibility(View.GONE);
		discountBgRl.setVisibility(View.GONE);
	}

	final void uploadOrderNum(String orderNum) {
		UserApi.recordAliOrderNum(new UploadOrderNumCallback(this, this, Integer.class), orderNum);
	}

	final void setBackEnabled(boolean enabled) {
		// Clickability is set on the surrounding layout, which holds the click listener, while the
		// icon only swaps its background.
		findViewById(R.id.detail_back_rl).setClickable(enabled);
		backBtn.setBackgroundResource(enabled ? R.drawable.detail_wb_back_selector
				: R.drawable.ic_goodsdetail_press_15);
	}

	final void setForwardEnabled(boolean enabled) {
		findViewById(R.id.detail_forword_rl).setClickable(enabled);
		forwardBtn.setBackgroundResource(enabled ? R.drawable.detail_wb_forword_selector
				: R.drawable.ic_goodsdetail_press_17);
	}

	private void toggleFavourite() {
		// Selected means favourited, so a tap removes the id when selected and adds it otherwise;
		// both callbacks read the reply as an Integer.
		if (addToCartIv.isSelected()) {
			// IDs go as a JSON array, as on the favourites screen.
			CollectionApi.removeCollection(new CancelFavoriteCallback(this, this, Integer.class),
					JSONArray.toJSONString(Collections.singletonList(goodsId)));
		} else {
			CollectionApi.addCollection(new FavoriteCallback(this, this, Integer.class), goodsId);
		}
	}

	private void share() {
		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The shared text is the title, a space and the share page URL built from the goods id.
		service.setShareContent(goodsTitle + " " + AppConstants.API_APP_BASE_URL
				+ AppConstants.SHARE_PAGE_URL_PREFIX + goodsId);
		service.openShare(this, new ShareListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_rl:
			finish();
			break;
		case R.id.detail_back_rl:
			// The bottom back and forward buttons move through the web history, while the title
			// back closes the screen.
			webView.goBack();
			break;
		case R.id.detail_forword_rl:
			webView.goForward();
			break;
		case R.id.detail_refresh_rl:
			webView.reload();
			break;
		case R.id.detail_addtocart:
			toggleFavourite();
			break;
		case R.id.goodsdetail_share_tv:
			share();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GoodsDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GoodsDetailActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((RelativeLayout) findViewById(R.id.goodsdetail_parent_rl)).removeView(webView);
		webView.destroy();
	}
}
