/*
 * Drives GoodsDetailActivity under Robolectric, each test opening it through openGuessed by
 * tapping an item of the guessed-goods strip on FavouritesActivity. The tests check the loaded URL
 * and discount line, the web view's history and navigation buttons, the promotion tip counted by
 * full-progress callbacks, the favourite toggle with and without a login, the handling of pay and
 * login URLs, and share reporting. Server effects are read from server.store() records keyed by
 * the id that userId finds by phone, so the phone must be logged in before it is looked up.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The goods page, opened from the "guess you like" strip of the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailJobTest extends GoodsPageScreens {

	@Test
	public void pageShowsTheItemAndFollowsItsWebView() {
		logIn("13900000001", "secret1");
		// Place 1 is the guessed goods with id 1002, which both the loaded URL and the later
		// history entries carry.
		GoodsDetailActivity page = openGuessed(1);
		assertEquals("http://api.rebate.example/app/goto_page?id=1002",
				shadowOf(page.webView).getLastLoadedUrl());
		assertEquals("折扣价￥89.00  4.5折  2030-12-31 23:59:59结束",
				((TextView) page.findViewById(R.id.detail_discount_tv)).getText().toString());
		// The ad-hiding script is set asynchronously, so the test waits for it before checking
		// that it hides elements.
		await(() -> page.hideAdScript != null);
		assertTrue(page.hideAdScript.contains("display='none'"));

		// Two pushed entries followed by goBack leave one entry ahead and none behind.
		// onPageFinished is then called by hand, and the assertion expects it to reinject the
		// hiding script as a javascript: URL.
		shadowOf(page.webView).pushEntryToHistory("http://h5.m.taobao.com/awp/core/detail.htm?id=1002");
		shadowOf(page.webView).pushEntryToHistory("http://h5.m.taobao.com/awp/core/detail.htm?id=1002&sku=1");
		page.webView.goBack();
		page.webView.getWebViewClient().onPageFinished(page.webView, "http://h5.m.taobao.com/awp/core/detail.htm?id=1002");
		assertEquals("javascript:" + page.hideAdScript, shadowOf(page.webView).getLastLoadedUrl());
		// The forward button is enabled and the back button disabled, which matches that
		// one-ahead, none-behind history.
		assertTrue(page.findViewById(R.id.detail_forword_rl).isClickable());
		assertFalse(page.findViewById(R.id.detail_back_rl).isClickable());
		page.findViewById(R.id.detail_forword_rl).performClick();
		page.findViewById(R.id.detail_refresh_rl).performClick();
		assertEquals(1, shadowOf(page.webView).getGoForwardInvocations());
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());

		// With a logged-in user and four full-progress callbacks, the assertion expects the tip to
		// be hidden. The guest case in the next test shows the tip at the third callback.
		for (int i = 0; i < 4; i++) {
			page.webView.getWebChromeClient().onProgressChanged(page.webView, 100);
		}
		assertEquals(View.GONE, page.tipsRl.getVisibility());
		page.findViewById(R.id.title_back_rl).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void promotionTipPlaysOnceAtTheThirdFinishedLoad() {
		// No logIn here, so the page opens for a guest.
		GoodsDetailActivity page = openGuessed(0);
		// Progress below 100 shows the progress bar, and each callback at 100 hides it again.
		page.webView.getWebChromeClient().onProgressChanged(page.webView, 40);
		assertEquals(View.VISIBLE, page.progressView.getVisibility());
		for (int i = 0; i < 3; i++) {
			page.webView.getWebChromeClient().onProgressChanged(page.webView, 100);
		}
		assertEquals(View.GONE, page.progressView.getVisibility());
		assertEquals(View.VISIBLE, page.tipsRl.getVisibility());
		assertEquals(null, page.animationSet);
		// Tapping the tip hides it, and a further full load does not bring it back, so the tip
		// shows at most once per page.
		page.tipsRl.performClick();
		assertEquals(View.GONE, page.tipsRl.getVisibility());
		page.webView.getWebChromeClient().onProgressChanged(page.webView, 100);
		assertEquals(View.GONE, page.tipsRl.getVisibility());
	}

	@Test
	public void favouriteToggleKeepsAndDropsTheGoods() {
		GoodsDetailActivity page = openGuessed(0);
		View favourite = page.findViewById(R.id.detail_addtocart);
		// Overriding to a Tmall item URL shows the favourite button, and the id in that URL, 1001,
		// is what gets stored later.
		page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://detail.m.tmall.com/item.htm?id=1001");
		assertEquals(View.VISIBLE, favourite.getVisibility());
		// As a guest the server answers 401. The page logs that under the failure tag and leaves
		// the button unselected.
		favourite.performClick();
		await(() -> !ShadowLog.getLogsForTag("详情页收藏失败").isEmpty());
		assertEquals("401", ShadowLog.getLogsForTag("详情页收藏失败").get(0).msg);
		assertFalse(favourite.isSelected());

		// Logging in while the page is already open is enough: the same button now stores the
		// goods for this user, and a second tap removes it again.
		logIn("13900000002", "secret2");
		favourite.performClick();
		await(favourite::isSelected);
		assertEquals("1001", server.store().records("favourites", userId("13900000002")).get(0).getString("ID"));
		favourite.performClick();
		await(() -> !favourite.isSelected());
		assertTrue(server.store().records("favourites", userId("13900000002")).isEmpty());

		// A cart URL is not a goods page, so the favourite button hides.
		page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://h5.m.taobao.com/cart.htm");
		assertEquals(View.GONE, favourite.getVisibility());
	}

	@Test
	public void payPageOrderNumberIsKeptAndLoginPageHidesTheBar() {
		logIn("13900000003", "secret3");
		GoodsDetailActivity page = openGuessed(2);
		// The Alipay cashier URL is not overridden (false is returned), yet its pay_order_id still
		// reaches the server under the user's aliorders records.
		assertFalse(page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView,
				"http://mclient.alipay.com/cashier/mobilepay.htm?alipay_exterface_invoke_assign_target=x&pay_order_id=2015110512345"));
		List<JSONObject> numbers = server.store().records("aliorders", userId("13900000003"));
		await(() -> !numbers.isEmpty());
		assertEquals("2015110512345", numbers.get(0).getString("AliOrderNum"));

		// A Taobao login URL hides both discount bars, shows a toast and stores
		// taobaoLoginTipsFlag as false; the read defaults to true so that a missing key would
		// fail.
		page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://login.m.taobao.com/login.htm");
		assertEquals(View.GONE, page.discountRl.getVisibility());
		assertEquals(View.GONE, page.discountBgRl.getVisibility());
		assertEquals("请使用淘宝账户登录", toast());
		assertFalse(page.getSharedPreferences("user_type", 0).getBoolean("taobaoLoginTipsFlag", true));
	}

	@Test
	public void successfulShareIsReported() {
		logIn("13900000004", "secret4");
		GoodsDetailActivity page = openGuessed(3);
		List<JSONObject> shares = server.store().records("shares", userId("13900000004"));
		page.findViewById(R.id.goodsdetail_share_tv).performClick();
		idle();
		assertEquals("微信分享中...", toast());
		// The first tap, with no WeChat openid in the stub property, only toasts. Once
		// stub.weixin.openid is set, the second tap completes a share that is reported exactly
		// once with Type 02.
		System.setProperty("stub.weixin.openid", "wx-openid-4");
		page.findViewById(R.id.goodsdetail_share_tv).performClick();
		await(() -> !shares.isEmpty());
		assertEquals(1, shares.size());
		assertEquals("02", shares.get(0).getString("Type"));
	}
}
