/*
 * Tests the home tab of the main screen with Browse's helpers. open waits until goods appear or
 * the error tips show, so a test can make the catalogue fail first. The tests page the waterfall
 * to its end and back to the top, and check where the header's banners, shortcuts and ad rows lead
 * and with which extras. They also cover recovery after a load error, a refresh answered as the
 * screen is left, the first page shown again after a tab switch, and the rebate guide for a
 * logged-in user with no order number.
 */
package com.brimetec.bigagio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.Browse;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.BrandsDiscountActivity1;
import com.brimetec.bigagio.activity.GetAwardActivity;
import com.brimetec.bigagio.activity.GoodsListActivity;
import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.activity.MainGoodsListActivity;
import com.brimetec.bigagio.activity.MyZoeWebviewActivity;
import com.brimetec.bigagio.activity.RebateInitWebViewActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.view.AutoScrollViewBanner;
import com.landetro.views.picturewall.WaterFall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The home tab: header, goods page by page, and where the header's entries lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends Browse {

	static HomeFragment open() {
		HomeFragment home = mainTab(0);
		// Either condition ends the wait, so callers check which one holds.
		Browse.settle(() -> home.goodsAdapter.getCount() > 0 || home.loadErrorTipsLayout.isShown());
		return home;
	}

	static String shortcuts(HomeFragment home) {
		String names = "";
		for (int id : new int[] { R.id.goods_list_header_category_textview1, R.id.goods_list_header_category_textview2,
				R.id.goods_list_header_category_textview3, R.id.goods_list_header_category_textview4 }) {
			TextView name = home.getView().findViewById(id);
			// A missing text view adds "-" with no space after it. A found view adds its text and
			// a space, and the trailing space is trimmed at the end.
			names += name == null ? "-" : name.getText() + " ";
		}
		return names.trim();
	}

	/** Taps a header entry and returns what it started. */
	static Intent tap(HomeFragment home, int id) {
		home.getView().findViewById(id).performClick();
		return lastStarted();
	}

	@Test
	public void headerAndGoodsPageByPageNewestFirst() {
		HomeFragment home = open();
		assertEquals("今日特价 品牌特卖 女装 美妆", shortcuts(home));
		assertTrue(home.getView().findViewById(R.id.home_header_bottom_category).isShown());
		assertTrue(home.getView().findViewById(R.id.home_header_mid_ll).isShown());
		WaterFall list = home.goodsWaterFall;
		assertTrue(Browse.shows(list, "零食大礼包"));

		// Each scroll to the end loads one more page: 10 becomes 20, then 30, then 32, the last
		// page holding 2.
		for (int count : new int[] { 20, 30, 32 }) {
			Browse.scrollToEnd(list);
			Browse.settle(() -> home.goodsAdapter.getCount() == count);
		}
		// The back to top button shows once the list has scrolled down.
		assertTrue(home.backToTopImage.isShown());
		Browse.scrollToEnd(list);
		Browse.settle(() -> Browse.shows(list, "没有更多了"));

		home.backToTopImage.performClick();
		// computeScroll is called on each check to move the smooth scroll on until it reaches the
		// top.
		Browse.settle(() -> {
			list.computeScroll();
			return list.getScrollY() == 0;
		});
		assertEquals(View.GONE, home.backToTopImage.getVisibility());
		Browse.pullDown(list);
		// After a pull down only the first ten remain.
		Browse.settle(() -> home.goodsAdapter.getCount() == 10);
		assertEquals("刷新成功", toast());
	}

	@Test
	public void bannersShortcutsAndAdRowsOpenWhatTheirTypeSays() {
		HomeFragment home = open();
		ViewPager pages = home.getView().findViewById(R.id.auto_scroll_banner);
		// The web entries end with pid= and the device id, so the expected addresses are built
		// with it.
		String pid = "pid=" + TbkApplication.getInstance().getDeviceId2();
		String[] expected = { "MainGoodsListActivity 1 女装上新 全场满99减20",
				"MyZoeWebviewActivity http://api.rebate.example/sale?day=11&" + pid + " 双十一会场",
				"android.intent.action.VIEW http://www.example.com/app", "MainGoodsListActivity 5 今日特价 每天十点上新" };
		for (String screen : expected) {
			// The page that shows now is tapped, then the next one is swiped in.
			idle();
			for (int i = 0; i < pages.getChildCount(); i++) {
				// The shown page is the child whose left edge equals the pager's scroll offset.
				if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
					pages.getChildAt(i).performClick();
				}
			}
			assertEquals(screen, describe(lastStarted()));
			// Moves without animation, so the next pass finds the new page in place.
			pages.setCurrentItem(pages.getCurrentItem() + 1, false);
		}
		// A swipe moves the dots; the timer's tick goes on to the next page from the one shown
		ViewGroup dots = home.getView().findViewById(R.id.auto_scroll_view_indicator);
		pages.setCurrentItem(pages.getCurrentItem() + 1, false);
		assertTrue(dots.getChildAt(1).isSelected() && !dots.getChildAt(0).isSelected());
		// The banner's timer step must start from this page, so the next item is shown + 1.
		int shown = pages.getCurrentItem();
		((AutoScrollViewBanner) pages.getParent()).scrollToNext();
		assertEquals(shown + 1, pages.getCurrentItem());
		assertTrue(dots.getChildAt(2).isSelected() && !dots.getChildAt(1).isSelected());

		// Shortcuts 1 to 3 open three kinds of screen: a main goods list, brand sales with only a
		// type id, and a plain goods list.
		Intent list = tap(home, R.id.goods_list_header_category_layout1);
		assertEquals(MainGoodsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("5 今日特价", list.getStringExtra("typeid") + " " + list.getStringExtra("typeid_title"));
		Intent brands = tap(home, R.id.goods_list_header_category_layout2);
		assertEquals(BrandsDiscountActivity1.class.getName(), brands.getComponent().getClassName());
		assertEquals("6", brands.getStringExtra("typeid"));
		Intent notes = tap(home, R.id.goods_list_header_category_layout3);
		assertEquals(GoodsListActivity.class.getName(), notes.getComponent().getClassName());
		assertEquals("1 女装", notes.getStringExtra("typeid") + " " + notes.getStringExtra("typeid_title"));

		// This ad row's detail is empty, which leaves a trailing space in the description.
		assertEquals("MainGoodsListActivity 2 家居好物 ", describe(tap(home, R.id.home_header_bottom_category_layout1)));
		assertEquals("MyZoeWebviewActivity http://api.rebate.example/help/sign?" + pid + " 签到攻略",
				describe(tap(home, R.id.home_header_mid_category_layout2)));
		// While logged out, the sign entry leads to login.
		assertEquals(LoginActivity.class.getName(), tap(home, R.id.index_tab_sign).getComponent().getClassName());
	}

	/** The screen an entry opened, with the extras it was given. */
	static String describe(Intent intent) {
		// An intent with no component, such as a view intent for a web address, is described by
		// its action and data.
		if (intent.getComponent() == null) {
			return intent.getAction() + " " + intent.getDataString();
		}
		// Turns the short class name into the bare activity name by removing its ".activity."
		// part.
		String screen = intent.getComponent().getShortClassName().replace(".activity.", "");
		if (intent.hasExtra("url")) {
			return screen + " " + intent.getStringExtra("url") + " " + intent.getStringExtra("title");
		}
		// An entry with no url must be an ad entry flagged isAd.
		assertTrue(intent.getBooleanExtra("isAd", false));
		return screen + " " + intent.getStringExtra("typeid") + " " + intent.getStringExtra("typeid_title") + " "
				+ intent.getStringExtra("detail");
	}

	@Test
	public void retryAfterErrorAndHeaderAgainAfterTabSwitchWithoutAdRows() {
		JSONObject catalogue = server.store().catalogue();
		// put returns the old value, which is kept to restore later; a shortcuts list holding only
		// 99 makes the first load show the error tips.
		Object shortcuts = catalogue.put("shortcuts", List.of("99"));
		// With adRows removed, the bottom and middle header rows must end up hidden.
		Object adRows = catalogue.remove("adRows");
		HomeFragment home = open();
		assertTrue(home.loadErrorTipsLayout.isShown());
		catalogue.put("shortcuts", shortcuts);
		home.getView().findViewById(R.id.home_reload_tv).performClick();
		Browse.settle(() -> home.goodsAdapter.getCount() == 10);
		assertEquals("今日特价 品牌特卖 女装 美妆", shortcuts(home));

		IndexActivity1.tabHost.setCurrentTab(1);
		IndexActivity1.tabHost.setCurrentTab(0);
		// The header is built again after switching back, still without the ad rows.
		Browse.settle(() -> shortcuts(home).equals("今日特价 品牌特卖 女装 美妆"));
		assertEquals(View.GONE, home.getView().findViewById(R.id.home_header_bottom_category).getVisibility());
		assertEquals(View.GONE, home.getView().findViewById(R.id.home_header_mid_ll).getVisibility());
		// Puts the removed ad rows back into the catalogue.
		catalogue.put("adRows", adRows);
	}

	@Test
	public void refreshAnsweredAsTheScreenIsLeftEndsQuietly() {
		HomeFragment home = open();
		Browse.pullDown(home.goodsWaterFall);
		settle();
		// The screen is left after the refresh went out, so its answer must end without a toast
		// within 600 ms.
		left();
		later(600);
		assertNull(toast());
	}

	@Test
	public void pagedWaterfallShowsItsFirstPageAgainAfterATabSwitch() {
		HomeFragment home = open();
		// The titles are taken before paging so the reload after a tab switch can be compared with
		// them.
		String firstPage = Browse.titles(home.goodsWaterFall);
		for (int count : new int[] { 20, 30, 32 }) {
			Browse.scrollToEnd(home.goodsWaterFall);
			Browse.settle(() -> home.goodsAdapter.getCount() == count);
		}
		IndexActivity1.tabHost.setCurrentTab(1);
		IndexActivity1.tabHost.setCurrentTab(0);
		Browse.settle(() -> home.goodsAdapter.getCount() == 10);
		assertEquals(firstPage, Browse.titles(home.goodsWaterFall));
		assertNotNull(Browse.card(home.goodsWaterFall, "零食大礼包"));
	}

	@Test
	public void rebateGuideWhenLoggedInWithoutOrderNumberYet() {
		logIn("13900000008", "secret8");
		JSONObject user = server.store().userByPhone("13900000008");
		// With a last order number on record no guide shows, and the sign entry opens the award
		// screen.
		user.put("LastOrderNum", "8000000001");
		HomeFragment home = open();
		Browse.quiet();
		assertNull(home.getFragmentManager().findFragmentByTag("shakeGuide"));
		assertEquals(GetAwardActivity.class.getName(), tap(home, R.id.index_tab_sign).getComponent().getClassName());

		// An empty order number makes the next open show the guide.
		user.put("LastOrderNum", "");
		HomeFragment next = open();
		Browse.settle(() -> next.getFragmentManager().findFragmentByTag("shakeGuide") != null);
		View guide = next.rebateGuideDialog.getView();
		((CheckBox) guide.findViewById(R.id.dialog_show_offer_display_cb)).setChecked(true);
		guide.findViewById(R.id.dialog_rebate_init_comfirm_btn).performClick();
		assertEquals(RebateInitWebViewActivity.class.getName(), startedScreen());
		assertTrue(!next.getActivity().getSharedPreferences("first", Context.MODE_PRIVATE)
				.getBoolean("isNeedShowRebateInit", true));

		HomeFragment again = open();
		Browse.quiet();
		assertNull(again.getFragmentManager().findFragmentByTag("shakeGuide"));
	}
}
