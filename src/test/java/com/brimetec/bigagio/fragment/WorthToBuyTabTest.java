package com.brimetec.bigagio.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.Browse;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.activity.MiddleSourceGoodsDetailsActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.index.IndexActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The 值得买 tab: deals page by page, pulled down and up (the pull-to-refresh library calls the
 * tab's own listener), the empty and error states, and a row to the middle page.
 */
@RunWith(RobolectricTestRunner.class)
public class WorthToBuyTabTest extends Browse {

	static WorthToBuyFragment open() {
		IndexActivity1 activity = Browse.open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity1.class));
		IndexActivity1.tabHost.setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		WorthToBuyFragment deals = (WorthToBuyFragment) activity.getSupportFragmentManager().findFragmentByTag("baicai");
		Browse.settle(() -> deals.goodsList.size() > 0 || deals.nothingTipsIv.isShown() || deals.errorTipsLayout.isShown());
		return deals;
	}

	static void pull(WorthToBuyFragment deals, boolean up, int rows) {
		if (up) {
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
		deals.onPullUpToRefresh(deals.listView);
		assertEquals("没有更多商品了", ShadowToast.getTextOfLatestToast());

		IndexActivity1.tabHost.setCurrentTab(0);
		IndexActivity1.tabHost.setCurrentTab(1);
		Browse.settle(() -> deals.goodsList.size() == 10);
		pull(deals, true, 20);
		pull(deals, false, 10);
		assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

		ViewGroup rows = deals.listView.getRefreshableView();
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Browse.shows(rows.getChildAt(i), "手机支架")) {
				rows.getChildAt(i).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		ConfirmDialog prompt = (ConfirmDialog) deals.getFragmentManager().findFragmentByTag("confirm");
		prompt.getDialog().findViewById(R.id.negative_btn).performClick();
		assertEquals(MiddleSourceGoodsDetailsActivity.class.getName(), Browse.started().getComponent().getClassName());
	}

	@Test
	public void errorThenRetryThenEmptyThenRefresh() {
		JSONObject catalogue = StandIn.server.store().catalogue();
		Object deserve = catalogue.put("deserve", List.of("0000"));
		WorthToBuyFragment deals = open();
		assertTrue(deals.errorTipsLayout.isShown());

		catalogue.put("deserve", List.of());
		deals.getView().findViewById(R.id.wtb_reload_tv).performClick();
		Browse.settle(() -> deals.nothingTipsIv.isShown());
		assertTrue(!deals.errorTipsLayout.isShown());

		catalogue.put("deserve", deserve);
		pull(deals, false, 10);
		assertTrue(!deals.nothingTipsIv.isShown());
	}
}
