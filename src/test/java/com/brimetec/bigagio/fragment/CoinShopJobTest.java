package com.brimetec.bigagio.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.PointsJobs;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.StandIn;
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
import org.robolectric.shadows.ShadowToast;

/** The 金币商城 tab: its goods by page, the login entry, the coins header and the bind prompts. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopJobTest extends PointsJobs {

	static String text(IntegralExchangeFragment tab, int id) {
		return ((TextView) list(tab).findViewById(id)).getText().toString();
	}

	@Test
	public void loggedOutRowLogsInThenHeaderShowsCoinsAndGoodsPage() {
		IntegralExchangeFragment tab = openTab();
		assertEquals(10, goods(tab));
		assertEquals("手机话费 10 元", ((IntegralGoodsUnit) list(tab).getItemAtPosition(
				list(tab).getHeaderViewsCount())).getTitle());
		assertEquals(LoginActivity.class.getName(), tapRow(tab, 3).getComponent().getClassName());

		JSONObject user = StandIn.server.store().addUser("13900000301", "secret1");
		user.put("Integral", 120);
		user.put("CashIntegral", 250f);
		StandIn.logIn("13900000301", "secret1");
		assertEquals("金币：120", text(tab, R.id.tv_integral));
		assertEquals("可提现金额：￥2.50", text(tab, R.id.tv_withdraw_integral));

		tab.onPullUpToRefresh(null);
		StandIn.await(() -> goods(tab) == 11);
		tab.onPullUpToRefresh(null);
		assertEquals("没有更多商品了", ShadowToast.getTextOfLatestToast());
		tab.onPullDownToRefresh(null);
		StandIn.await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, goods(tab));

		list(tab).findViewById(R.id.integral_integral_rl).performClick();
		assertEquals(IntegralRecordActivity.class.getName(), started());
		list(tab).findViewById(R.id.integral_withdraw_rl).performClick();
		assertEquals(WithdrawActivity.class.getName(), started());
	}

	@Test
	public void goodsNeedingABindingAskForItFirstOthersOpenTheExchange() {
		// A user with no phone bound, logged in before the tab opens: no login event reaches it
		StandIn.logIn("13900000302", "secret1");
		StandIn.server.store().userByPhone("13900000302").put("Phone", "");
		UserSession session = UserSession.getInstance(RuntimeEnvironment.getApplication());
		session.refreshUserInfo();
		StandIn.await(() -> session.getUserLoginUnit().getPhone().isEmpty());
		IntegralExchangeFragment tab = openTab();
		BaseActivity index = (BaseActivity) tab.getActivity();
		tapRow(tab, 0);
		assertEquals("兑换本商品需绑定手机号", confirm(index));
		assertEquals(PhoneBindActivity.class.getName(), started());
		tapRow(tab, 1);
		assertEquals("兑换本商品需绑定支付宝", confirm(index));
		assertEquals(AlipayBindActivity.class.getName(), started());
		Intent exchange = tapRow(tab, 3);
		assertEquals(IntegralOrdelActivity.class.getName(), exchange.getComponent().getClassName());
		assertEquals("J04", ((IntegralGoodsUnit) exchange.getSerializableExtra("data")).getID());
	}
}
