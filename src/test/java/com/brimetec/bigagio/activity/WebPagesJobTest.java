package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;

/** The in-app web pages: 我的淘宝's three pages, the help page, app links; and the about page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest extends GoodsPageScreens {

	static String title(MyZoeWebviewActivity page) {
		// Reads the screen's own title view, which the callbacks in the tests rewrite.
		return page.titleText.getText().toString();
	}

	@Test
	public void taobaoRowsOpenTheirPagesInTheBrowser() {
		logIn("13900000021", "secret");
		String user = userId("13900000021");
		myTab().findViewById(R.id.my_taobao_rl).performClick();
		TaobaoSettingsActivity settings = follow(TaobaoSettingsActivity.class);
		assertEquals("我的淘宝", ((TextView) settings.findViewById(R.id.public_title_tv)).getText().toString());
		// Rows and urls line up by index. Only the first two started intents are checked inside
		// the loop. The third is left for follow() to open as the page under test.
		int[] rows = { R.id.my_port_rl, R.id.my_cart_rl, R.id.my_order_rl };
		String[] urls = { "http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=5",
				"http://h5.m.taobao.com/awp/base/cart.htm",
				"http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=4" };
		for (int i = 0; i < 3; i++) {
			settings.findViewById(rows[i]).performClick();
			if (i < 2) {
				assertEquals(urls[i], lastStarted().getStringExtra("url"));
			}
		}
		MyZoeWebviewActivity page = follow(MyZoeWebviewActivity.class);
		WebView web = page.webView;
		assertEquals(urls[2], shadowOf(web).getLastLoadedUrl());
		// These pages show the bottom navigation bar. On the help and app-link pages below it is
		// GONE.
		assertEquals(View.VISIBLE, page.findViewById(R.id.bottom_tab_rl).getVisibility());
		web.getWebChromeClient().onReceivedTitle(web, "我的订单");
		assertEquals("我的订单", title(page));

		// Two history entries plus a goBack leave a forward entry, so after onPageFinished the
		// forward button is clickable. The counts below include the test's own goBack: two goBack
		// calls means the back button made one.
		shadowOf(web).pushEntryToHistory(urls[2]);
		shadowOf(web).pushEntryToHistory("http://h5.m.taobao.com/awp/mtb/odetail.htm?id=88");
		web.goBack();
		web.getWebViewClient().onPageFinished(web, urls[2]);
		assertTrue(page.findViewById(R.id.detail_forword_rl).isClickable());
		page.findViewById(R.id.detail_forword_rl).performClick();
		page.findViewById(R.id.detail_back_rl).performClick();
		page.findViewById(R.id.detail_refresh_rl).performClick();
		assertEquals(1, shadowOf(web).getGoForwardInvocations());
		assertEquals(2, shadowOf(web).getGoBackInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());
		// Finishing on an item page replaces the title with 折学家专属折扣 rather than keeping the page's
		// own title.
		web.getWebViewClient().onPageFinished(web, "http://detail.m.tmall.com/item.htm?id=2001");
		assertEquals("折学家专属折扣", title(page));

		// The payment url is not taken over (false). Still, each of its two pay_order_id values
		// reaches the server as its own aliorders record. The set comparison accepts them in
		// either order.
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web,
				"http://mclient.alipay.com/w/trade_pay.do?pay_order_id=2015110600001&pay_order_id=2015110600002"));
		List<JSONObject> numbers = server.store().records("aliorders", user);
		await(() -> numbers.size() == 2);
		assertEquals(Set.of("2015110600001", "2015110600002"),
				Set.of(numbers.get(0).getString("AliOrderNum"), numbers.get(1).getString("AliOrderNum")));
		// A login url raises a toast and writes taobaoLoginTipsFlag as false. The read uses a
		// default of true, so false proves the value was written.
		web.getWebViewClient().shouldOverrideUrlLoading(web, "http://login.m.taobao.com/login.htm?tpl_redirect_url=x");
		assertEquals("请使用淘宝账户登录", toast());
		assertFalse(page.getSharedPreferences("user_type", 0).getBoolean("taobaoLoginTipsFlag", true));
	}

	@Test
	public void helpPageKeepsItsTitleWithoutTheButtons() {
		myTab().findViewById(R.id.my_rebate_help_rl).performClick();
		MyZoeWebviewActivity page = follow(MyZoeWebviewActivity.class);
		assertEquals("http://api.rebatehelp.example/app/publice_page/?title=sys_fanli_guide",
				shadowOf(page.webView).getLastLoadedUrl());
		assertEquals(View.GONE, page.findViewById(R.id.bottom_tab_rl).getVisibility());
		// Titles that arrive as sys_ keys are shown as fixed labels, for example sys_fanli_guide
		// becomes 返利帮助, instead of the raw key.
		page.webView.getWebChromeClient().onReceivedTitle(page.webView, "sys_fanli_guide");
		assertEquals("返利帮助", title(page));
		page.webView.getWebChromeClient().onReceivedTitle(page.webView, "sys_signin_explain");
		assertEquals("签到小贴士", title(page));
	}

	@Test
	public void appLinkInAPageOpensTheListItNames() {
		Application app = RuntimeEnvironment.getApplication();
		// A bannertoweb uri on the home intent carries a url and a title separated by a comma, and
		// it opens the web page screen.
		Intent banner = new Intent(app, com.brimetec.bigagio.index.IndexActivity1.class)
				.setData(Uri.parse("discountexpert://bannertoweb/http://h5.example/sale,双十一"));
		show(com.brimetec.bigagio.index.IndexActivity1.class, banner);
		MyZoeWebviewActivity page = follow(MyZoeWebviewActivity.class);
		assertEquals(View.GONE, page.findViewById(R.id.bottom_tab_rl).getVisibility());
		WebView web = page.webView;

		// The page takes over each typecommodity link (true), and the started intent resolves back
		// to MyZoeWebviewActivity, so the test hands it to onNewIntent by hand. For 2,家居,21,餐具 the
		// list gets typeid 2, typeid_title 家居 and noteid 21. A link with only an id starts
		// nothing.
		String[] links = { "discountexpert://typecommodity/1,女装", "discountexpert://typecommodity/2,家居,21,餐具",
				"discountexpert://typecommodity/3" };
		String[][] opened = { { "1", "女装", null }, { "2", "家居", "21" } };
		for (int i = 0; i < 3; i++) {
			assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, links[i]));
			Intent link = lastStarted();
			assertEquals(MyZoeWebviewActivity.class.getName(),
					app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
			page.onNewIntent(link);
			Intent list = lastStarted();
			if (i == 2) {
				assertNull(list);
				break;
			}
			assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(opened[i][0], list.getStringExtra("typeid"));
			assertEquals(opened[i][1], list.getStringExtra("typeid_title"));
			assertEquals(opened[i][2], list.getStringExtra("noteid"));
		}
	}

	@Test
	public void aboutPageShowsVersionAndSite() {
		CopyRightActivity about = show(CopyRightActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CopyRightActivity.class));
		// The version has no v prefix here. The site text carries a URLSpan to the http form of
		// the same host.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.cr_app_version_name)).getText().toString());
		TextView site = about.findViewById(R.id.cr_guanwang_tv);
		assertEquals("www.appsite.example", site.getText().toString());
		URLSpan[] links = ((Spanned) site.getText()).getSpans(0, site.length(), URLSpan.class);
		assertEquals("http://www.appsite.example", links[0].getURL());
		about.findViewById(R.id.title_back_rl).performClick();
		assertTrue(about.isFinishing());
	}
}
