/*
 * Tests the discountexpert links the main screen is opened with. follow opens IndexActivity1 with
 * the link as its data and waits for a started screen. A link ending in 9999 may start nothing,
 * and then follow waits quietly and returns "null". Otherwise it returns the class name followed
 * by whichever of the listed extras are present, in the listed order.
 */
package com.brimetec.bigagio.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.brimetec.bigagio.Browse;
import com.brimetec.bigagio.activity.BrandsDiscountActivity1;
import com.brimetec.bigagio.activity.GoodsDetailActivity;
import com.brimetec.bigagio.activity.GoodsListActivity;
import com.brimetec.bigagio.activity.MainGoodsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods links the main screen opens: typecommodity, bannertonote and commodityindex/<id>. */
@RunWith(RobolectricTestRunner.class)
public class GoodsLinksTest extends Browse {

	/** Opens the main screen with the link and tells what it started, with the extras it gave. */
	static String follow(String link) {
		open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity1.class).setData(Uri.parse(link)));
		// A one-element array lets the lambda keep the intent it read.
		Intent[] screen = new Intent[1];
		// The 9999 check ends the wait for a link that starts no screen.
		Browse.settle(() -> (screen[0] = lastStarted()) != null || link.endsWith("9999"));
		if (screen[0] == null) {
			Browse.quiet();
			return String.valueOf(lastStarted());
		}
		String extras = screen[0].getComponent().getClassName();
		for (String key : new String[] { "typeid", "typeid_title", "noteid", "type_title", "detail", "logourl",
				"goodsId", "goodsTitle", "url" }) {
			if (screen[0].hasExtra(key)) {
				extras += " " + screen[0].getStringExtra(key);
			}
		}
		return extras;
	}

	@Test
	public void typeAndBannerLinksOpenTheirGoodsLists() {
		// A typecommodity link carries a type id and title, optionally followed by a note id and
		// title.
		assertEquals(GoodsListActivity.class.getName() + " 1 女装", follow("discountexpert://typecommodity/1,女装"));
		assertEquals(GoodsListActivity.class.getName() + " 1 女装 102 裤装",
				follow("discountexpert://typecommodity/1,女装,102,裤装"));
		// Type 5 opens the main goods list, and type 6 opens brand sales with only its id.
		assertEquals(MainGoodsListActivity.class.getName() + " 5 今日特价", follow("discountexpert://typecommodity/5,今日特价"));
		assertEquals(BrandsDiscountActivity1.class.getName() + " 6", follow("discountexpert://typecommodity/6,品牌特卖"));
		// A bannertonote link lists title, detail and logo before the type id, but the extras come
		// out in follow's key order.
		assertEquals(MainGoodsListActivity.class.getName() + " 1 女装上新 全场满99减20 http://img.example/a.png",
				follow("discountexpert://bannertonote/女装上新,全场满99减20,http://img.example/a.png,1"));
		// A type id with no title opens nothing.
		open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity1.class)
				.setData(Uri.parse("discountexpert://typecommodity/1")));
		assertNull(lastStarted());
	}

	@Test
	public void goodsLinkOpensTheGoodsPageWithTheGoodsValues() {
		assertEquals(GoodsDetailActivity.class.getName() + " 1002 高腰牛仔裤 http://api.rebate.example/item?id=1002",
				follow("discountexpert://commodityindex/1002"));
		// Goods id 9999 opens no screen, so follow returns String.valueOf(null).
		assertEquals("null", follow("discountexpert://commodityindex/9999"));
	}
}
