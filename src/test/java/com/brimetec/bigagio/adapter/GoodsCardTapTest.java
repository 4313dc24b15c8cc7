/*
 * Checks what a tap on the 零食大礼包 card in the 今日特价 list does. Logged out, it asks about logging in
 * for the rebate. Logged in, or once that prompt is turned off, it opens
 * MiddleSourceGoodsDetailsActivity with the goods extras. tap returns the confirm dialog or null,
 * so a null result proves no prompt was shown.
 */
package com.brimetec.bigagio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.brimetec.bigagio.Browse;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.activity.MainGoodsListActivity;
import com.brimetec.bigagio.activity.MiddleSourceGoodsDetailsActivity;
import com.brimetec.bigagio.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on a goods card: the login-for-rebate prompt while logged out, else the middle page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCardTapTest extends Browse {

	/** 今日特价 as the home shortcut opens it. */
	static MainGoodsListActivity openSpecials() {
		// The type, typeid and typeid_title extras are those the home shortcut sends. settle waits
		// until the card has been loaded into the list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainGoodsListActivity.class)
				.putExtra("type", 0).putExtra("typeid", "5").putExtra("typeid_title", "今日特价");
		MainGoodsListActivity screen = open(intent);
		Browse.settle(() -> newestCard(screen) != null);
		return screen;
	}

	static View newestCard(MainGoodsListActivity screen) {
		return Browse.card(screen.findViewById(R.id.main_goods_list), "零食大礼包");
	}

	static ConfirmDialog tap(MainGoodsListActivity screen, View card) {
		card.performClick();
		return confirmDialog(screen);
	}

	static void assertMiddlePage(Intent intent) {
		assertEquals(MiddleSourceGoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
		// The four extras are joined into one string so a single assertion checks the id, the
		// title, the float price and the integer Integral.
		assertEquals("5004 零食大礼包 19.9 20", intent.getStringExtra("goodsId") + " " + intent.getStringExtra("goodsTitle")
				+ " " + intent.getFloatExtra("price", 0) + " " + intent.getIntExtra("Integral", 0));
	}

	@Test
	public void loggedOutTapOffersLoginForRebateUntilToldNotTo() {
		MainGoodsListActivity screen = openSpecials();
		View card = newestCard(screen);
		tap(screen, card);
		// Declining the prompt opens the middle page. Accepting it opens the login screen.
		assertEquals("您还没有登录，登录后购买此宝贝将获得¥0.2返利", answer(screen, R.id.negative_btn));
		assertMiddlePage(lastStarted());

		tap(screen, card);
		answer(screen, R.id.positive_btn);
		assertEquals(LoginActivity.class.getName(), startedScreen());

		((CheckBox) tap(screen, card).getDialog().findViewById(R.id.comfirm_dialog_isdisplay_cb)).setChecked(true);
		// With the checkbox in the dialog ticked, declining turns the prompt off, so the next tap
		// returns no dialog and still opens the middle page.
		answer(screen, R.id.negative_btn);
		assertMiddlePage(lastStarted());
		assertNull(tap(screen, card));
		assertMiddlePage(lastStarted());
	}

	@Test
	public void loggedInTapOpensTheMiddlePage() {
		logIn("13900000009", "secret9");
		MainGoodsListActivity screen = openSpecials();
		assertNull(tap(screen, newestCard(screen)));
		assertMiddlePage(lastStarted());
	}
}
