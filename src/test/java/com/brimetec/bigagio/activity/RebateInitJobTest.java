/*
 * Checks the rebate-initialisation screen opened from the 我的 tab. The screen loads the
 * bought-items page and hides the web view while loading. Once progress is reported, it loads a
 * script that calls the local_obj JavaScript bridge with the page source. From the source it
 * uploads only the first data-orderid, toasts the outcome and finishes in each tested case.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brimetec.bigagio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 返利初始化 from 我的: the first order number on the bought-items page is uploaded. */
@RunWith(RobolectricTestRunner.class)
public class RebateInitJobTest extends GoodsPageScreens {

	/**
	 * This is the page the screen must load first; it is used to check the loaded URL and to fake
	 * the page-start callback.
	 */
	static final String BOUGHT = "http://buyer.trade.taobao.com/trade/itemlist/list_bought_items.htm";

	static RebateInitWebViewActivity open() {
		myTab().findViewById(R.id.islogin_bottom_view).performClick();
		RebateInitWebViewActivity screen = follow(RebateInitWebViewActivity.class);
		assertEquals(BOUGHT, shadowOf(screen.webView).getLastLoadedUrl());
		return screen;
	}

	/** Hands the page's HTML to the screen's bridge from the bridge's own thread. */
	static void read(RebateInitWebViewActivity screen, String html) throws InterruptedException {
		RebateInitWebViewActivity.InJavaScriptLocalObj bridge = (RebateInitWebViewActivity.InJavaScriptLocalObj)
				shadowOf(screen.webView).getJavascriptInterface("local_obj");
		// showSource runs on its own thread, as a WebView bridge call does, and join makes sure it
		// has returned before waiting for the screen to finish.
		Thread thread = new Thread(() -> bridge.showSource(html));
		thread.start();
		thread.join();
		await(screen::isFinishing);
	}

	@Test
	public void firstOrderNumberIsUploaded() throws InterruptedException {
		logIn("13900000031", "secret");
		String user = userId("13900000031");
		RebateInitWebViewActivity screen = open();
		screen.webView.getWebViewClient().onPageStarted(screen.webView, BOUGHT, null);
		assertEquals(View.INVISIBLE, screen.webView.getVisibility());
		// Reporting progress 30 makes the screen load a javascript URL that calls showSource; only
		// the presence of that call is checked.
		screen.webView.getWebChromeClient().onProgressChanged(screen.webView, 30);
		assertTrue(shadowOf(screen.webView).getLastLoadedUrl().contains("window.local_obj.showSource("));

		read(screen, "<body><div class=\"order\" data-orderid=\"1096532785421\"></div>"
				+ "<div data-orderid=\"1096532785000\"></div></body>");
		assertEquals("返利初始化完成", toast());
		// The page holds two order divs, but only the first number, ending 421, is stored; the
		// size check of 1 shows the second was not.
		assertEquals("1096532785421",
				server.store().records("aliorders", user).get(0).getString("AliOrderNum"));
		assertEquals(1, server.store().records("aliorders", user).size());
	}

	@Test
	public void pageWithoutNumberOrLoggedOutStillCloses() throws InterruptedException {
		// No user is logged in here: an empty data-orderid gives the no-upload message, while a
		// real number is sent and comes back with error 401.
		read(open(), "<div data-orderid=\"\"></div>");
		assertEquals("返利初始化完成，无订单上传", toast());
		read(open(), "<div data-orderid=\"1096532785421\"></div>");
		assertEquals("返利初始化失败 错误码401", toast());
	}
}
