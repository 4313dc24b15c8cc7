/*
 * Opens two guessed goods and waits until the server holds both clicks. It then checks
 * HistoryActivity from the 我的 tab: the listed titles, reopening an entry, and clearing. Opening
 * place 1 before place 3 fixes the expected order, newest first, and clearing is checked in both
 * the adapter and SearchDbHelper's stored history.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.search.SearchDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 浏览记录: the goods the user opened, from 我的. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest extends GoodsPageScreens {

	@Test
	public void historyShowsWhatWasOpenedNewestFirstAndClears() {
		openGuessed(1);
		openGuessed(3);
		// Waiting for both clicks ensures both opens are done before the history screen reads
		// them.
		await(() -> server.store().records("clicks", "").size() == 2);
		myTab().findViewById(R.id.my_history_rl).performClick();
		HistoryActivity screen = follow(HistoryActivity.class);
		ListView list = screen.findViewById(R.id.historykey_lv);
		assertEquals(2, list.getAdapter().getCount());
		String[] titles = { "陶瓷餐具四件套", "高腰牛仔裤" };
		for (int i = 0; i < 2; i++) {
			TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.favourites_name_tv);
			assertEquals(titles[i], title.getText().toString());
		}

		// Row 1, the older entry, reopens the goods of place 1 with goodsId 1002 and price 89.
		list.getAdapter().getView(1, null, list).performClick();
		Intent opened = lastStarted();
		assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1002", opened.getStringExtra("goodsId"));
		assertEquals(89.0f, opened.getFloatExtra("price", 0), 0.001f);

		screen.findViewById(R.id.clear_historykey_btn).performClick();
		// answer's return value is compared with the clear prompt, and the list must be empty once
		// the positive button is taken.
		assertEquals("是否清空所有浏览记录？", answer(screen, R.id.positive_btn));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, SearchDbHelper.getInstance(screen).loadGoodsHistory().size());
	}
}
