/*
 * Tests the 分类 tab against the server's catalogue: the type tabs on the left, the grid each tab
 * fills, and the extras a grid item passes to GoodsListActivity. open taps the icon of each grid
 * item showing the name and joins the started intent's four extras into one string. An extra that
 * was not set appears as "null".
 */
package com.brimetec.bigagio.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.brimetec.bigagio.Browse;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.GoodsListActivity;
import com.brimetec.bigagio.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 分类 tab: type tabs on the left, each tab's grid, a grid item to its goods list, search. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest extends Browse {

	/** Taps the icon of the grid item with the name and returns the goods list it opened. */
	static String open(CategoryFragment category, String name) {
		// Taps every child showing the name; the last started intent is the one checked.
		for (int i = 0; i < category.gridLayout.getChildCount(); i++) {
			View item = category.gridLayout.getChildAt(i);
			if (Browse.shows(item, name)) {
				item.findViewById(R.id.category_sub_icon).performClick();
			}
		}
		Intent list = lastStarted();
		assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
		return list.getStringExtra("typeid") + " " + list.getStringExtra("typeid_title") + " "
				+ list.getStringExtra("noteid") + " " + list.getStringExtra("type_title");
	}

	@Test
	public void tabsFillTheGridAndItemsOpenTheirGoodsList() {
		CategoryFragment category = mainTab(2);
		Browse.settle(() -> category.tabLayout.getChildCount() > 0);
		assertEquals("热门分类 女装 家居 美妆 数码 今日特价 品牌特卖 男装", texts(category.tabLayout, R.id.category_tab_item_tv));
		assertEquals("女装 家居 美妆 数码 今日特价 品牌特卖 男装", texts(category.gridLayout, R.id.category_sub_title));
		// Items under the hot tab pass no note id, so noteid reads null.
		assertEquals("3 美妆 null 热门分类", open(category, "美妆"));

		category.tabLayout.getChildAt(1).performClick();
		assertEquals("上衣 裤装 连衣裙 外套", texts(category.gridLayout, R.id.category_sub_title));
		// A sub-category item passes its parent type's id and title with its own note id and
		// title.
		assertEquals("1 女装 102 女装", open(category, "裤装"));
		category.tabLayout.getChildAt(7).performClick();
		// The last tab fills no grid items but must still show as selected.
		assertEquals(0, category.gridLayout.getChildCount());
		assertEquals(true, category.tabLayout.getChildAt(7).findViewById(R.id.category_tab_item_tv).isSelected());

		category.getActivity().findViewById(R.id.category_title_bar_rl).performClick();
		assertEquals(SearchActivity.class.getName(), startedScreen());
	}
}
