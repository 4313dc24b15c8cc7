package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.Browse;
import com.brimetec.bigagio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The brand screens: 品牌特卖 as the home shortcut opens it (brand notes of a type), and the brand
 * list by group, which nothing in the app opens, opened by an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandScreensTest extends Browse {

	@Test
	public void brandNotesOfATypeReloadAndOpenTheirGoodsList() {
		JSONArray types = server.store().catalogue().getJSONArray("types");
		JSONObject brandSale = (JSONObject) types.remove(5);
		BrandsDiscountActivity1 screen = open(new Intent(RuntimeEnvironment.getApplication(),
				BrandsDiscountActivity1.class).putExtra("typeid", "6"));
		// Quiet lets every request end and a second pass run, so the error tips are already shown
		// when the assertion runs.
		Browse.quiet();
		assertTrue(screen.findViewById(R.id.bd_load_error_tips_rl).isShown());
		types.add(5, brandSale);
		screen.findViewById(R.id.bd_reload_tv).performClick();
		GridView grid = screen.refreshView.getRefreshableView();
		// The grid fills only after the reply is handled, so this waits until three cells exist
		// rather than reading it straight away.
		Browse.settle(() -> grid.getChildCount() == 3);
		assertEquals("优衣库 无印良品 小米", texts(grid, R.id.brands_item_tv));

		// Calls the refresh listener directly, as a pull on the grid would.
		screen.onRefresh(screen.refreshView);
		Browse.settle(() -> "刷新成功".equals(toast()));
		grid.getChildAt(2).performClick();
		Intent list = lastStarted();
		assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
		// Joining the three extras lets a single assert check them, in the order typeid, noteid,
		// typeid_title.
		assertEquals("6 603 小米品牌专区", list.getStringExtra("typeid") + " " + list.getStringExtra("noteid") + " "
				+ list.getStringExtra("typeid_title"));
	}

	@Test
	public void brandGroupsListTheirBrandsAndABrandItsGoods() {
		BrandsDiscountListActivity screen = open(new Intent(RuntimeEnvironment.getApplication(),
				BrandsDiscountListActivity.class));
		ListView groups = screen.findViewById(R.id.category_listview);
		ListView brands = screen.brandListView;
		// Two brand rows mean the first group's brands have arrived.
		Browse.settle(() -> brands.getChildCount() == 2);
		assertEquals("服饰 家居数码 美妆", texts(groups, R.id.brand_category_rb));
		assertEquals("优衣库 ONLY", texts(brands, R.id.brand_title));
		assertEquals("3.8 4.3", texts(brands, R.id.brand_goods_discount_tv));

		// Position 1 selects the second group, whose brands then replace the first group's.
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		Browse.settle(() -> texts(brands, R.id.brand_title).equals("无印良品 小米"));
		assertEquals("4.5 3.4", texts(brands, R.id.brand_goods_discount_tv));
		brands.performItemClick(brands.getChildAt(1), 1, 1);
		Intent intent = lastStarted();
		assertEquals("3 4 小米", intent.getIntExtra("type", 0) + " " + intent.getStringExtra("brandid") + " "
				+ intent.getStringExtra("brandid_title"));

		MainGoodsListActivity goods = open(intent);
		((TabHost) goods.findViewById(R.id.yin_tab_host)).setCurrentTab(2);
		assertEquals("快充数据线 充电宝10000mAh 蓝牙耳机", Browse.titles(GoodsListsTest.shownList(goods)));
	}
}
