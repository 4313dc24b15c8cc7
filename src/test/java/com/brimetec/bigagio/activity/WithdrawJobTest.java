/*
 * Runs the withdrawal and account-binding screens against the fake server. Cash is seeded as
 * points that the screen shows divided by 100, so 5000 becomes 50.00. withdraw and bind type into
 * fields, tap, then read or answer the confirm dialog, so each assertion sees the resulting dialog
 * text or toast. The three tests cover the amount and daily-count rules, the checks when binding,
 * and refusals once an account is bound or the cash falls short.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Withdrawing cash points to Alipay from the 金币商城 tab, and binding the Alipay account. */
public class WithdrawJobTest extends Screens {

	/**
	 * Logs in with the inherited two-argument logIn, then sets CashIntegral on the server record.
	 * It returns that record, which the tests later read and change.
	 */
	static JSONObject logIn(String phone, float cash) {
		logIn(phone, "secret");
		JSONObject user = server.store().userByPhone(phone);
		user.put("CashIntegral", cash);
		return user;
	}

	/** Types the amount, taps 提现 and returns the message of the dialog that shows. */
	static String withdraw(WithdrawActivity screen, String amount) {
		type(screen, R.id.withdrawl_balance, amount);
		screen.findViewById(R.id.withdrawl_complete).performClick();
		// The dialog's message is returned after its positive button is tapped.
		return answer(screen, R.id.positive_btn);
	}

	/** Types the account and the name on the bind screen, taps 绑定 and confirms. */
	static void bind(AlipayBindActivity screen, String account, String name) {
		// Toasts are reset so a toast from an earlier bind is not read as this one's.
		ShadowToast.reset();
		type(screen, R.id.alipay_account_et, account);
		type(screen, R.id.alipay_name_et, name);
		screen.findViewById(R.id.alipay_bind_btn).performClick();
		// The confirm dialog appears only when the local checks pass. Otherwise the call ends
		// after the click and the caller reads the toast. In this dialog the negative button goes
		// on with the binding.
		if (confirmDialog(screen) != null) {
			assertEquals("支付宝绑定后无法修改，请再次确认:\n支付宝账号：" + account + "\n真实姓名：" + name,
					answer(screen, R.id.negative_btn));
		}
	}

	@Test
	public void withdrawAfterBindingAlipayWithinTheRules() {
		JSONObject user = logIn("13800000031", 5000);
		tab(3).findViewById(R.id.integral_withdraw_rl).performClick();
		WithdrawActivity screen = follow(WithdrawActivity.class);
		await(() -> "您有可提现金额 50.00".equals(text(screen, R.id.withdraw_balance_tv)));

		screen.findViewById(R.id.withdrawl_alipay).performClick();
		AlipayBindActivity alipay = follow(AlipayBindActivity.class);
		bind(alipay, "13800000031", "张三");
		awaitToast("绑定成功");
		assertEquals("张三", user.getString("RealName"));
		// 400 ms after the success toast the bind screen is finishing. Once closed() runs, the
		// withdraw screen shows the bound account and name.
		later(400);
		assertTrue(alipay.isFinishing());
		closed();
		await(() -> "13800000031".equals(text(screen, R.id.withdrawl_alipay)));
		assertEquals("张三", text(screen, R.id.withdrawl_name));

		// Amounts are checked in order: a lone dot counts as no amount, 5 is under the 10.00
		// minimum, 60 is over the 50.00 balance, and 20.5 passes to the confirmation.
		type(screen, R.id.withdrawl_balance, ".");
		screen.findViewById(R.id.withdrawl_complete).performClick();
		assertEquals("请输入提现金额", toast());
		assertEquals("您的可提现金额小于￥10.00，无法提现。", withdraw(screen, "5"));
		assertEquals("最高可提现金额50.00", withdraw(screen, "60"));
		assertEquals("确定提现？", withdraw(screen, "20.5"));
		List<JSONObject> orders = server.store().records("orders", user.getString("ID"));
		await(() -> !orders.isEmpty() && confirmDialog(screen) != null);
		assertEquals("提现申请通过审核后，奖金将于3个工作日内打入您的支付宝账户，请注意查收。", answer(screen, R.id.positive_btn));
		assertEquals("提现 20.50 元到支付宝 13800000031", orders.get(0).getString("Title"));
		// For 20.50 the order stores Price 21. CashIntegral drops from 5000 to 2950 (2050 points),
		// and the screen then shows 29.50.
		assertEquals(21, orders.get(0).getIntValue("Price"));
		assertEquals(2950f, user.getFloatValue("CashIntegral"), 0.01);
		await(() -> "29.50".equals(text(screen, R.id.withdrawl_balance)));
		// A second withdrawal the same day is refused before any order is made, so orders still
		// holds one entry.
		assertEquals("亲，您今天提现次数已用完，请明天再来~~", withdraw(screen, "10"));
		assertEquals(1, orders.size());
	}

	@Test
	public void bindingChecksTheAccountAndRefusesOneTakenFromSettings() {
		server.store().addUser("13800000032", "secret").put("ZhiFuBao", "taken@example.com");
		JSONObject user = logIn("13800000033", 0);
		tab(4).findViewById(R.id.my_setting_rl).performClick();
		follow(SettingsActivity.class).findViewById(R.id.settings_zhifubao_account_rl).performClick();
		AlipayBindActivity screen = follow(AlipayBindActivity.class);
		bind(screen, "zhangsan", "张三");
		// Local checks come first. An account that is neither a phone number nor an email is
		// refused with a toast before any dialog, and so is an empty name.
		assertEquals("支付宝账号暂且只支持手机号和邮箱", toast());
		bind(screen, "me@example.com", "");
		assertEquals("请输入真实姓名", toast());
		bind(screen, "taken@example.com", "张三");
		awaitToast("绑定失败，支付宝已绑定其他用户");
		assertEquals("", user.getString("ZhiFuBao"));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void aBoundAccountStaysAndTheServersRefusalReachesTheUser() {
		// With an account and name already on record, the bind button and the name row each answer
		// with a dialog refusing the change, and the stored values stay.
		JSONObject user = logIn("13800000034", 5000);
		user.put("ZhiFuBao", "me@example.com");
		user.put("RealName", "李四");
		AlipayBindActivity alipay = show(AlipayBindActivity.class, null);
		await(() -> "me@example.com".equals(text(alipay, R.id.alipay_account_et)));
		alipay.findViewById(R.id.alipay_bind_btn).performClick();
		assertEquals("支付宝暂不支持修改", answer(alipay, R.id.positive_btn));
		assertEquals("me@example.com", user.getString("ZhiFuBao"));

		WithdrawActivity screen = show(WithdrawActivity.class, null);
		await(() -> "me@example.com".equals(text(screen, R.id.withdrawl_alipay)));
		screen.findViewById(R.id.withdrawl_name).performClick();
		assertEquals("真实姓名暂不支持修改", answer(screen, R.id.positive_btn));
		// Cash is lowered to 500 points after the screen has shown 50.00. The local check on 20
		// passes, so the server's refusal arrives as a toast and the cash is unchanged.
		user.put("CashIntegral", 500f);
		assertEquals("确定提现？", withdraw(screen, "20"));
		awaitToast("亲，您的奖金不够提现~");
		assertEquals(500f, user.getFloatValue("CashIntegral"), 0.01);
	}
}
