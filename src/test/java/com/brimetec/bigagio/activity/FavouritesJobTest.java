/*
 * Tests the favourites screen opened from 我的. The open method taps the favourites row, follows the
 * started screen and waits until the adapter is set or the error tips show. The row method builds
 * a row from the adapter. One test lists three kept goods, checks the guess-like list, the pull-up
 * end, deleting two rows in edit mode and opening the one left. The other test shows the error
 * while logged out, then the empty tip after logging in and reloading.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.unit.GoodsUnit1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 有点喜欢: the user's favourites, opened from 我的. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobTest extends GoodsPageScreens {

	static FavouritesActivity open() {
		myTab().findViewById(R.id.my_favour_rl).performClick();
		FavouritesActivity screen = follow(FavouritesActivity.class);
		await(() -> screen.favouritesAdapter != null || screen.errorTipsLayout.isShown());
		return screen;
	}

	static View row(FavouritesActivity screen, int place) {
		ListView list = screen.favouritesListView.getRefreshableView();
		// A new row view is built on each call, so a check on it reads the adapter's current
		// state.
		return screen.favouritesAdapter.getView(place, null, list);
	}

	@Test
	public void favouritesListEditDeleteAndOpen() {
		logIn("13900000011", "secret");
		List<JSONObject> kept = server.store().records("favourites", userId("13900000011"));
		for (String id : new String[] { "1001", "2001", "2002" }) {
			// Each id goes in at the front, so kept holds 2002, 2001, 1001 in that order.
			kept.add(0, new JSONObject().fluentPut("ID", id));
		}
		FavouritesActivity screen = open();
		assertEquals(3, screen.favouritesAdapter.getCount());
		assertEquals("陶瓷餐具四件套", ((TextView) row(screen, 0).findViewById(R.id.favourites_name_tv)).getText());
		assertEquals(View.GONE, screen.findViewById(R.id.favourites_nothing_tips_iv).getVisibility());
		await(() -> screen.guessLikeList.getAdapter() != null);
		assertEquals("1002", ((GoodsUnit1) screen.guessLikeList.getAdapter().getItem(0)).getID());

		screen.onPullUpToRefresh(screen.favouritesListView);
		assertEquals("没有更多商品了", toast());

		screen.deleteImage.performClick();
		// With nothing selected, delete only shows a toast.
		screen.deleteText.performClick();
		assertEquals("请选择从收藏中删除的商品", toast());
		row(screen, 0).performClick();
		row(screen, 2).performClick();
		assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.favourites_cb).getVisibility());
		screen.deleteText.performClick();
		// Accepting the question deletes rows 0 and 2, so only 2001 stays in kept, as checked
		// below.
		assertEquals("是否删除？", answer(screen, R.id.positive_btn));
		await(() -> screen.favouritesAdapter.getCount() == 1);
		assertEquals("刷新成功", toast());
		assertEquals("2001", kept.get(0).getString("ID"));
		assertEquals(1, kept.size());
		assertEquals(View.VISIBLE, screen.deleteImage.getVisibility());
		assertEquals(View.VISIBLE, screen.backImage.getVisibility());

		row(screen, 0).performClick();
		GoodsDetailActivity page = follow(GoodsDetailActivity.class);
		assertEquals("保温杯 500ml", page.getIntent().getStringExtra("goodsTitle"));
		assertTrue(page.addToCartIv.isSelected());
		assertEquals("折扣价￥39.00  4.9折  原价￥79.00  2030-12-31 23:59:59结束",
				((TextView) page.findViewById(R.id.detail_discount_tv)).getText().toString());
	}

	@Test
	public void emptyListShowsTheTipAndLoggedOutShowsTheError() {
		// Logged out, the screen shows its error tips instead of a list.
		FavouritesActivity screen = open();
		assertEquals(View.VISIBLE, screen.errorTipsLayout.getVisibility());
		logIn("13900000012", "secret");
		// The reload after logging in replaces the error with an empty list and its tip.
		screen.findViewById(R.id.favour_reload_tv).performClick();
		await(() -> screen.favouritesAdapter != null);
		assertEquals(0, screen.favouritesAdapter.getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.favourites_nothing_tips_iv).getVisibility());
		assertEquals(View.GONE, screen.errorTipsLayout.getVisibility());
		// Called with an empty intent; the test passes only if this returns without throwing.
		screen.onNewIntent(new Intent());
	}
}
