package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.PointsJobs;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.fragment.IntegralExchangeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exchanging coins for goods on IntegralOrdelActivity, opened from a 金币商城 row. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobTest extends PointsJobs {

	/** Confirms the exchange on the screen; the message of the dialog that answers, or null. */
	static String exchange(Intent goods, String note) {
		IntegralOrdelActivity screen = show(IntegralOrdelActivity.class, goods);
		((EditText) screen.findViewById(R.id.integral_note_et)).setText(note);
		screen.findViewById(R.id.integral_exchange_confirm).performClick();
		// The confirm question must come first; answer taps its positive button and returns its
		// message.
		assertEquals("确定兑换？", answer(screen, R.id.positive_btn));
		// Either outcome ends the wait: finishing means the exchange went through, and a different
		// dialog means it was refused.
		await(() -> screen.isFinishing() || reply(screen) != null);
		return screen.isFinishing() ? null : reply(screen);
	}

	static String reply(IntegralOrdelActivity screen) {
		ConfirmDialog dialog = (ConfirmDialog) screen.getSupportFragmentManager().findFragmentByTag("confirm");
		String text = dialog == null || dialog.getDialog() == null ? null
				: ((TextView) dialog.getDialog().findViewById(R.id.dia_msg_tv)).getText().toString();
		// The confirm question still on screen is not a reply, so it counts as none and the wait
		// goes on.
		return "确定兑换？".equals(text) ? null : text;
	}

	@Test
	public void exchangeTakesTheCoinsWritesTheOrderAndOpensTheOrderList() {
		JSONObject user = server.store().addUser("13900000311", "secret1");
		user.put("Integral", 100);
		logIn("13900000311", "secret1");
		IntegralExchangeFragment tab = openTab();
		// Row 2 is the third goods row; its intent is kept so the same goods can be exchanged
		// twice.
		Intent bag = tapRow(tab, 2);
		IntegralOrdelActivity screen = show(IntegralOrdelActivity.class, bag);
		assertEquals("折学家帆布袋", ((TextView) screen.findViewById(R.id.integral_goods_title)).getText().toString());
		assertEquals("提示: 兑换本商品将扣除您30个金币",
				((TextView) screen.findViewById(R.id.integral_exchange_tips)).getText().toString());
		assertEquals("需要 30 金币", ((TextView) screen.findViewById(R.id.integral_goods_price)).getText().toString());

		assertEquals(null, exchange(bag, "周末送到"));
		assertEquals(MyOrderListActivity.class.getName(), startedScreen());
		// 100 coins minus the bag's 30 leaves 70.
		assertEquals(70, user.getIntValue("Integral"));
		JSONObject order = server.store().records("orders", user.getString("ID")).get(0);
		assertEquals("J03 30 周末送到 01 0", order.getString("MyCommodityID") + " " + order.get("Price") + " "
				+ order.get("UserMsg") + " " + order.get("Status") + " " + order.get("IsCash"));
		assertEquals(-30, server.store().records("integral", user.getString("ID")).get(0).getIntValue("Sum"));

		// The only bag is gone; the earphones cost more than the 70 coins left
		assertEquals(">_<亲，宝贝已抢完，下次请早", exchange(bag, ""));
		// Row 8 is the ninth goods row.
		assertEquals(">_<亲，金币不够兑换", exchange(tapRow(tab, 8), ""));
		// Neither refused exchange changes the coins or adds an order.
		assertEquals(70, user.getIntValue("Integral"));
		assertEquals(1, server.store().records("orders", user.getString("ID")).size());
	}
}
