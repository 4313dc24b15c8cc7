/*
 * Tests the 金币商城 tab with the PointsJobs helpers openTab, goods, list and tapRow. The first test
 * starts logged out, where a row asks for login. After logIn the header shows the coins and the
 * withdrawable amount. Paging up adds one item and then reaches the end, and a pull down resets
 * the list to the first page. The second test logs in a user with no phone bound before the tab
 * opens. Goods needing a phone or Alipay binding then show a prompt whose confirm opens the
 * binding screen, while another row opens the exchange.
 */
package com.brimetec.bigagio.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.PointsJobs;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.AlipayBindActivity;
import com.brimetec.bigagio.activity.IntegralOrdelActivity;
import com.brimetec.bigagio.activity.IntegralRecordActivity;
import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.activity.PhoneBindActivity;
import com.brimetec.bigagio.activity.WithdrawActivity;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.login.UserSession;
import com.brimetec.bigagio.unit.IntegralGoodsUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 金币商城 tab: its goods by page, the login entry, the coins header and the bind prompts. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopJobTest extends PointsJobs {

	@Test
	public void loggedOutRowLogsInThenHeaderShowsCoinsAndGoodsPage() {
		IntegralExchangeFragment tab = openTab();
		assertEquals(10, goods(tab));
		// getItemAtPosition counts header views too, so the first goods item sits just past them.
		assertEquals("手机话费 10 元", ((IntegralGoodsUnit) list(tab).getItemAtPosition(
				list(tab).getHeaderViewsCount())).getTitle());
		assertEquals(LoginActivity.class.getName(), tapRow(tab, 3).getComponent().getClassName());

		JSONObject user = server.store().addUser("13900000301", "secret1");
		user.put("Integral", 120);
		// 250 shows as ￥2.50, so CashIntegral is shown divided by 100.
		user.put("CashIntegral", 250f);
		logIn("13900000301", "secret1");
		// Back on the tab, it asks for the user's record
		settle();
		assertEquals("金币：120", text(list(tab), R.id.tv_integral));
		assertEquals("可提现金额：￥2.50", text(list(tab), R.id.tv_withdraw_integral));

		// The pull listener is called directly with no view. The second page adds one item, 10
		// becoming 11, and the next pull finds none.
		tab.onPullUpToRefresh(null);
		await(() -> goods(tab) == 11);
		tab.onPullUpToRefresh(null);
		assertEquals("没有更多商品了", toast());
		// A pull down brings the list back to the first ten.
		tab.onPullDownToRefresh(null);
		awaitToast("刷新成功");
		assertEquals(10, goods(tab));

		list(tab).findViewById(R.id.integral_integral_rl).performClick();
		assertEquals(IntegralRecordActivity.class.getName(), startedScreen());
		list(tab).findViewById(R.id.integral_withdraw_rl).performClick();
		assertEquals(WithdrawActivity.class.getName(), startedScreen());
	}

	@Test
	public void goodsNeedingABindingAskForItFirstOthersOpenTheExchange() {
		// A user with no phone bound, logged in before the tab opens: no login event reaches it
		logIn("13900000302", "secret1");
		// Clearing the phone on the server and refreshing the session leaves the local user with
		// no phone before the tab is created.
		server.store().userByPhone("13900000302").put("Phone", "");
		UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
		session.refreshUserInfo();
		await(() -> session.getUserLoginUnit().getPhone().isEmpty());
		IntegralExchangeFragment tab = openTab();
		BaseActivity index = (BaseActivity) tab.getActivity();
		// Row 0 needs a phone, row 1 needs Alipay, and row 3 needs neither and opens the exchange
		// for goods J04.
		tapRow(tab, 0);
		assertEquals("兑换本商品需绑定手机号", answer(index, R.id.positive_btn));
		assertEquals(PhoneBindActivity.class.getName(), startedScreen());
		tapRow(tab, 1);
		assertEquals("兑换本商品需绑定支付宝", answer(index, R.id.positive_btn));
		assertEquals(AlipayBindActivity.class.getName(), startedScreen());
		Intent exchange = tapRow(tab, 3);
		assertEquals(IntegralOrdelActivity.class.getName(), exchange.getComponent().getClassName());
		assertEquals("J04", ((IntegralGoodsUnit) exchange.getSerializableExtra("data")).getID());
	}
}
