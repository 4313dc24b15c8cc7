/*
 * Opens MainGoodsListActivity and GoodsListActivity with hand-built intents and checks their lists
 * against the stub server's catalogue. openMain and openNotes build the intents, while shownList
 * and page wait for the visible tab's or pager page's first load and return its list. count turns
 * the space-joined titles from Browse.titles into a number of goods. The tests cover per-tab sort
 * orders, the ad variant, paging to the end footer, pull-to-refresh, a failed page being requested
 * again, and the empty and error states reached through an unknown type id.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.Browse;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.fragment.NoteGoodsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The goods lists: MainGoodsListActivity's four sort tabs and its ad variant, GoodsListActivity's
 * note tabs, each opened with the extras the app's openers give them, by page to the end, with
 * their empty and error states.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest extends Browse {

	/** A list as BaseActivity.openGoodsList (今日特价) or openAdGoodsList (a banner) opens it. */
	static MainGoodsListActivity openMain(String typeId, String title, String detail) {
		// type 0, typeid and typeid_title are always set. The ad extras are added only for a
		// non-null detail, so null gives the plain tabbed list and an empty string still gives the
		// ad variant.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainGoodsListActivity.class)
				.putExtra("type", 0).putExtra("typeid", typeId).putExtra("typeid_title", title);
		if (detail != null) {
			intent.putExtra("isAd", true).putExtra("logourl", "").putExtra("detail", detail);
		}
		return open(intent);
	}

	/** The waterfall of the sort tab that shows, once its first page is in. */
	static ScrollView shownList(MainGoodsListActivity screen) {
		TabHost tabs = screen.findViewById(R.id.yin_tab_host);
		// idle runs pending work so that the fragment for the current tab tag exists before it is
		// looked up.
		idle();
		View tab = screen.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView();
		// Settles on any of three outcomes (some titles, the empty tip or the load-error tip), so
		// the same helper serves the error tests too.
		Browse.settle(() -> !Browse.titles(tab.findViewById(R.id.main_goods_list)).isEmpty()
				|| tab.findViewById(R.id.main_goods_null_tips_rl).isShown()
				|| tab.findViewById(R.id.mg_load_error_tips_rl).isShown());
		return tab.findViewById(R.id.main_goods_list);
	}

	static int count(View list) {
		// Counts by splitting on single spaces, so titles must contain no spaces. An empty titles
		// string gives 1, not 0.
		return Browse.titles(list).split(" ").length;
	}

	@Test
	public void eachSortTabOrdersTheGoodsItsWay() {
		MainGoodsListActivity screen = openMain("5", "今日特价", null);
		assertEquals("今日特价", ((TextView) screen.findViewById(R.id.public_title_tv)).getText().toString());
		TabHost tabs = screen.findViewById(R.id.yin_tab_host);
		// Expected titles for tabs 0 to 3, one string per sort order. All four goods fit on one
		// page, so every tab also shows the end footer.
		String[] orders = { "零食大礼包 手机支架 厨房抹布十条 纯棉袜子五双", "纯棉袜子五双 厨房抹布十条 零食大礼包 手机支架",
				"纯棉袜子五双 厨房抹布十条 手机支架 零食大礼包", "纯棉袜子五双 零食大礼包 厨房抹布十条 手机支架" };
		for (int tab = 0; tab < 4; tab++) {
			tabs.setCurrentTab(tab);
			View list = shownList(screen);
			assertEquals(orders[tab], Browse.titles(list));
			assertTrue(Browse.shows(list, "没有更多了"));
		}
		screen.findViewById(R.id.title_back_rl).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void adListShowsItsDetailAndPagesToTheEnd() {
		MainGoodsListActivity screen = openMain("1", "女装上新", "全场满99减20");
		ScrollView list = shownList(screen);
		assertEquals("女装上新", ((TextView) screen.findViewById(R.id.public_title_tv)).getText().toString());
		// The ad variant hides the sort tabs and shows its detail text above the goods.
		assertEquals(View.GONE, screen.findViewById(android.R.id.tabs).getVisibility());
		assertTrue(Browse.shows(list, "全场满99减20"));
		// The first page holds 10 goods. One scroll to the end brings the remaining 3 (13 in all),
		// and the next scroll reaches the end footer.
		assertEquals(10, count(list));
		Browse.scrollToEnd(list);
		Browse.settle(() -> count(list) == 13);
		Browse.scrollToEnd(list);
		assertTrue(Browse.shows(list, "没有更多了"));
		// The list is scrolled back to the top before the pull, and after the refresh only the
		// first page of 10 remains.
		list.scrollTo(0, 0);
		Browse.pullDown(list);
		Browse.settle(() -> "刷新成功".equals(toast()));
		assertEquals(10, count(list));
	}

	@Test
	public void emptyAndErrorStates() {
		// Type 7 has no goods and gives the empty tip. Type 99 is unknown and gives the error tip,
		// which is still shown after a reload. The tips are searched for from the list's parent.
		View empty = (View) shownList(openMain("7", "男装", "")).getParent();
		assertTrue(empty.findViewById(R.id.main_goods_null_tips_rl).isShown());
		View wrong = (View) shownList(openMain("99", "不存在", "")).getParent();
		View error = wrong.findViewById(R.id.mg_load_error_tips_rl);
		assertTrue(error.isShown());
		error.findViewById(R.id.mg_reload_tv).performClick();
		Browse.quiet();
		assertTrue(error.isShown());
	}

	/** GoodsListActivity as a category grid item opens it. */
	static GoodsListActivity openNotes(String typeId, String title, String noteId) {
		// noteid chooses which note tab is shown first, and type_title repeats the title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("type", 0)
				.putExtra("typeid", typeId).putExtra("typeid_title", title).putExtra("noteid", noteId)
				.putExtra("type_title", title);
		GoodsListActivity screen = open(intent);
		Browse.quiet();
		return screen;
	}

	/** The shown page's goods list, once its first page is in. */
	static NoteGoodsListFragment page(GoodsListActivity screen) {
		idle();
		// The current pager item indexes categoryTabs. The fragment whose noteid argument matches
		// that tab's ID as a string is its page, and if none matches the test fails.
		String noteId = String.valueOf(screen.categoryTabs.get(screen.viewPager.getCurrentItem()).getID());
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof NoteGoodsListFragment
					&& noteId.equals(String.valueOf(fragment.getArguments().getString("noteid")))) {
				Browse.quiet();
				return (NoteGoodsListFragment) fragment;
			}
		}
		throw new AssertionError("no page for note " + noteId);
	}

	@Test
	public void noteTabsAfterAnAllTabEachListByHot() {
		GoodsListActivity screen = openNotes("1", "女装", "102");
		ViewPager pager = screen.viewPager;
		String tabs = "";
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			tabs += pager.getAdapter().getPageTitle(i) + " ";
		}
		// An all tab comes before the note tabs, so noteid 102 selects item 2, the third tab.
		assertEquals("全部 上衣 裤装 连衣裙 外套", tabs.trim());
		assertEquals(2, pager.getCurrentItem());
		assertEquals("运动短裤 冰丝阔腿裤 休闲九分裤 高腰牛仔裤", Browse.titles(page(screen).waterFall));

		pager.setCurrentItem(0, false);
		NoteGoodsListFragment all = page(screen);
		// The all tab shows 10 of its 13 goods on the first page.
		assertEquals(10, count(all.waterFall));
		assertTrue(Browse.titles(all.waterFall).startsWith("防晒外套 条纹宽松T恤"));
		// Page 2 fails once: the next pull asks for it again
		JSONObject catalogue = server.store().catalogue();
		// put returns the previous types, so the catalogue can be restored three lines later after
		// the empty list makes page 2 fail.
		Object types = catalogue.put("types", new JSONArray());
		Browse.scrollToEnd(all.waterFall);
		Browse.settle(() -> "拉取数据失败".equals(toast()));
		catalogue.put("types", types);
		Browse.scrollToEnd(all.waterFall);
		Browse.settle(() -> count(all.waterFall) == 13);
		Browse.scrollToEnd(all.waterFall);
		assertTrue(Browse.shows(all.waterFall, "没有更多了"));
		screen.findViewById(R.id.title_back_rl).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void refreshAnsweredAsTheScreenIsLeftEndsQuietly() {
		// A refresh is started and its answer settled, then the screen is left and the clock moved
		// on 600 ms; no toast may appear after that.
		NoteGoodsListFragment page = page(openNotes("1", "女装", "102"));
		Browse.pullDown(page.waterFall);
		settle();
		left();
		later(600);
		assertNull(toast());
	}

	@Test
	public void anEmptyNoteAndAWrongType() {
		// Note 403 of type 4 has no goods, so its page shows the empty state. Type 99 fails the
		// whole screen, and that error state is still shown after a reload.
		GoodsListActivity screen = openNotes("4", "数码", "403");
		assertTrue(page(screen).getView().findViewById(R.id.empty_state_empty).isShown());

		GoodsListActivity wrong = openNotes("99", "不存在", null);
		assertTrue(wrong.findViewById(R.id.empty_state_error).isShown());
		wrong.findViewById(R.id.base_goodslist_loaded_reload_tv).performClick();
		Browse.quiet();
		assertTrue(wrong.findViewById(R.id.empty_state_error).isShown());
	}
}
