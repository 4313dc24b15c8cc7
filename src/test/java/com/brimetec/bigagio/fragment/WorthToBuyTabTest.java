/*
 * Tests the 值得买 tab. open waits until the deals list fills, the empty image shows or the error
 * tips show. pull calls the tab's listener directly and waits for the given row count. The first
 * test pages to 20, reaches the end, checks that a tab switch reloads the first page, and opens a
 * row's middle page through a dialog. The second makes the deals load fail, then return nothing,
 * then return the deals again.
 */
package com.brimetec.bigagio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.Browse;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.MiddleSourceGoodsDetailsActivity;
import com.brimetec.bigagio.index.IndexActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The 值得买 tab: deals page by page, pulled down and up (the pull-to-refresh library calls the
 * tab's own listener), the empty and error states, and a row to the middle page.
 */
@RunWith(RobolectricTestRunner.class)
public class WorthToBuyTabTest extends Browse {

	static WorthToBuyFragment open() {
		WorthToBuyFragment deals = mainTab(1);
		Browse.settle(() -> deals.goodsList.size() > 0 || deals.nothingTipsIv.isShown() || deals.errorTipsLayout.isShown());
		return deals;
	}

	static void pull(WorthToBuyFragment deals, boolean up, int rows) {
		if (up) {
			// The list view is passed to the listener, as the pull library would pass it.
			deals.onPullUpToRefresh(deals.listView);
		} else {
			deals.onPullDownToRefresh(deals.listView);
		}
		Browse.settle(() -> deals.goodsList.size() == rows);
	}

	@Test
	public void dealsPageByPageAndRowOpensMiddlePage() {
		WorthToBuyFragment deals = open();
		assertEquals(10, deals.goodsList.size());
		assertTrue(Browse.shows(deals.listView, "手机支架"));
		pull(deals, true, 20);
		// A third page holds nothing, so the end toast shows and the list stays at 20.
		deals.onPullUpToRefresh(deals.listView);
		assertEquals("没有更多商品了", toast());

		IndexActivity1.tabHost.setCurrentTab(0);
		IndexActivity1.tabHost.setCurrentTab(1);
		Browse.settle(() -> deals.goodsList.size() == 10);
		pull(deals, true, 20);
		pull(deals, false, 10);
		assertEquals("刷新成功", toast());

		ViewGroup rows = deals.listView.getRefreshableView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Browse.shows(rows.getChildAt(i), "手机支架")) {
				rows.getChildAt(i).performClick();
			}
		}
		// Answers the dialog the row opened with its negative button, after which the middle page
		// opens.
		answer(deals.getActivity(), R.id.negative_btn);
		assertEquals(MiddleSourceGoodsDetailsActivity.class.getName(), startedScreen());
	}

	@Test
	public void errorThenRetryThenEmptyThenRefresh() {
		JSONObject catalogue = server.store().catalogue();
		// The replaced list makes the first load fail; put returns the old list so it can be put
		// back.
		Object deserve = catalogue.put("deserve", List.of("0000"));
		WorthToBuyFragment deals = open();
		assertTrue(deals.errorTipsLayout.isShown());

		catalogue.put("deserve", List.of());
		deals.getView().findViewById(R.id.wtb_reload_tv).performClick();
		// An empty list shows the nothing image and hides the error.
		Browse.settle(() -> deals.nothingTipsIv.isShown());
		assertTrue(!deals.errorTipsLayout.isShown());

		catalogue.put("deserve", deserve);
		pull(deals, false, 10);
		assertTrue(!deals.nothingTipsIv.isShown());
	}
}
