/*
 * Tests the two middle pages that sit between a goods card and GoodsDetailActivity.
 * MiddleSourceGoodsDetailsActivity is reached through cardTap, which turns the rebate prompt off,
 * opens the 今日特价 list with GoodsListsTest's helpers and taps a card. Its tests check the price
 * line, the reviews and their pie chart, a tap on a slice, recreation and a goods with no reviews.
 * MiddleGoodsDetailActivity is opened by a hand-built intent and checked for its URL, progress
 * bar, in-page links and hand-off to the goods page.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.brimetec.bigagio.Browse;
import com.brimetec.bigagio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The middle pages: the native one as a goods card opens it, with the goods' reviews and their
 * pie chart, and the web one, which nothing in the app opens any more, opened by an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MiddlePageTest extends Browse {

	/** What a tap on the card of a 今日特价 goods opens, for a user who turned the rebate prompt off. */
	static Intent cardTap(String title) {
		// commit writes synchronously, so the preference is stored before the list opens and the
		// card is tapped.
		RuntimeEnvironment.getApplication().getSharedPreferences("first", Context.MODE_PRIVATE).edit()
				.putBoolean("isNeedListShowLoginRebate", false).commit();
		View list = GoodsListsTest.shownList(GoodsListsTest.openMain("5", "今日特价", null));
		Browse.card(list, title).performClick();
		// The tap only starts an activity, so its intent is returned for the caller to open or
		// build.
		return lastStarted();
	}

	static void tapChart(MiddleSourceGoodsDetailsActivity page, double degrees) {
		View chart = page.pieChartView;
		// Aims inside the pie: half the chart's shorter side × 0.35 × 0.9. For a 400 by 300 chart
		// that is 300 × 0.35 × 0.9 / 2 = 47.25 px from the centre.
		float radius = Math.min(chart.getWidth(), chart.getHeight()) * 0.35f * 0.9f / 2;
		// Angles follow screen coordinates, where y grows downward, so 90° points straight down
		// from the centre.
		float x = chart.getWidth() / 2f + radius * (float) Math.cos(Math.toRadians(degrees));
		float y = chart.getHeight() / 2f + radius * (float) Math.sin(Math.toRadians(degrees));
		// A down and an up at the same point 50 ms apart make a tap, and idle then lets it be
		// handled.
		long time = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	@Test
	public void reviewsWithTheirChartThenTheGoodsPage() {
		MiddleSourceGoodsDetailsActivity page = open(cardTap("零食大礼包"));
		assertEquals("零食大礼包 ￥19.9 3.4折 ￥0.2", text(page, R.id.mid_source_title_textview) + " "
				+ text(page, R.id.mid_source_nowprice_tv) + " " + text(page, R.id.mid_source_discount_tv) + " "
				+ text(page, R.id.mid_goods_rebate_price));
		// The chart is built only after the reviews arrive, so the test waits for pieChartView to
		// be set.
		Browse.settle(() -> page.pieChartView != null);
		assertEquals("买家评价(6) 4.2 83%", text(page, R.id.mid_source_commentCount) + " "
				+ text(page, R.id.mid_source_score_tv) + " " + text(page, R.id.mid_source_haoping__tv));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.mid_source_postal).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.mid_source_freight).getVisibility());
		// The three review tags become the three series categories, in this order.
		assertEquals("味道好 分量足 日期近", page.pieSeries.getCategory(0) + " " + page.pieSeries.getCategory(1) + " "
				+ page.pieSeries.getCategory(2));
		// Six reviews, matching the count in the header, give six child views.
		assertEquals(6, page.commentContainer.getChildCount());
		assertTrue(Browse.shows(page.commentContainer.getChildAt(0), "种类很多，孩子很喜欢"));

		// From 225°: 味道好 takes half the pie, 分量足 the next third; 100° lies in 分量足.
		tapChart(page, 100);
		// Only the slice under the tap is highlighted.
		assertEquals("false true false", page.pieRenderer.getSeriesRendererAt(0).isHighlighted() + " "
				+ page.pieRenderer.getSeriesRendererAt(1).isHighlighted() + " "
				+ page.pieRenderer.getSeriesRendererAt(2).isHighlighted());

		// The goods button starts GoodsDetailActivity with the goods' id and url, and closes the
		// middle page.
		page.findViewById(R.id.mid_details2goods_btn).performClick();
		Intent goods = lastStarted();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("5004 http://api.rebate.example/item?id=5004", goods.getStringExtra("goodsId") + " "
				+ goods.getStringExtra("url"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void aRestoredPageDrawsEachGroupOnceAndAGoodsWithoutReviewsNone() {
		ActivityController<MiddleSourceGoodsDetailsActivity> controller = Robolectric
				.buildActivity(MiddleSourceGoodsDetailsActivity.class, cardTap("零食大礼包")).setup();
		Browse.settle(() -> controller.get().pieChartView != null);
		// recreate rebuilds the activity. Three items after it show that the groups were not added
		// a second time on top of the first three.
		controller.recreate();
		Browse.settle(() -> controller.get().pieChartView != null);
		assertEquals(3, controller.get().pieSeries.getItemCount());

		// A goods with no reviews hides the rating row and never builds the chart.
		MiddleSourceGoodsDetailsActivity page = open(cardTap("手机支架"));
		Browse.settle(() -> text(page, R.id.mid_source_commentCount).equals("买家评价(0)"));
		assertEquals(View.GONE, page.findViewById(R.id.haoping_item_rel).getVisibility());
		assertEquals(null, page.pieChartView);
	}

	@Test
	public void webMiddlePageLoadsItsPageAndGoesToTheGoodsPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleGoodsDetailActivity.class)
				.putExtra("goodsId", "1002").putExtra("url", "http://api.rebate.example/item?id=1002")
				.putExtra("price", 89f);
		MiddleGoodsDetailActivity page = open(intent);
		WebView web = page.findViewById(R.id.mid_details_wv);
		// From goods id 1002 the page builds and loads its middle-page URL.
		assertEquals("http://api.shop.example/app/goto_middle_page?id=1002", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertTrue(page.progressView.isShown());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, page.progressView.getVisibility());
		// A link in the page opens in this web view
		String link = "http://api.shop.example/app/goto_middle_page?id=1003";
		// The link is overridden (true is returned) and loaded into the same web view.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());

		page.findViewById(R.id.mid_details2goods_tv).performClick();
		Intent goods = lastStarted();
		assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		// The goods page gets the id and the float price it was given, so 89 is read back as 89.0.
		assertEquals("1002 89.0", goods.getStringExtra("goodsId") + " " + goods.getFloatExtra("price", 0));
		assertTrue(page.isFinishing());
	}
}
