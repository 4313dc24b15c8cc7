/*
 * Drives LoginActivity through phone, QQ and WeChat logins against the stub server; the
 * third-party SDK answers are set through stub.* system properties before the tap. A good login
 * must finish the activity with RESULT_OK and set AccountManager's login state and oauth type.
 * Accounts made from a third-party profile must carry its name and head image in the server's
 * linked records. The phone test also follows the result back to the 我的 tab, and the error test
 * covers both empty-field checks and the shared error toast.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in on LoginActivity: with phone and password, with QQ and with WeChat. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends AccountJobs {

	@Test
	public void phoneLoginFromMyTabShowsTheUserThere() {
		// Integral 35 is set on the stored user, so the 我的 tab can be checked for picking it up
		// after login.
		server.store().addUser("13900000001", "secret1").put("Integral", 35);
		View my = my(openMyTab()).getView();
		assertEquals(View.VISIBLE, my.findViewById(R.id.not_logined_rl).getVisibility());

		my.findViewById(R.id.not_logined_name_tv).performClick();
		LoginActivity login = follow(LoginActivity.class);
		type(login, R.id.login_user_name, "13900000001");
		type(login, R.id.login_user_password, "secret1");
		login.findViewById(R.id.login_user_login_btn).performClick();
		await(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(AccountManager.getInstance().isLogin());
		assertEquals("phone", AccountManager.getInstance().getOauthType());

		closed();
		// The integral is awaited rather than read at once, and only then are the name and the
		// logged-in panel checked.
		await(() -> "35".equals(((TextView) my.findViewById(R.id.my_zoe_integration_tv)).getText().toString()));
		assertEquals("13900000001", ((TextView) my.findViewById(R.id.islogin_user_name)).getText().toString());
		assertEquals(View.VISIBLE, my.findViewById(R.id.is_logined_rl).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.not_logined_rl).getVisibility());
	}

	@Test
	public void wrongPasswordOrUnknownPhoneGetTheErrorToastAndEmptyFieldsAreRefused() {
		// The phone exists with secret1, so secret2 fails on the password and 13900000003 fails on
		// the phone; both get the same toast.
		server.store().addUser("13900000002", "secret1");
		LoginActivity login = show(LoginActivity.class, null);
		// An empty name is refused before the password is looked at. These two toasts are read at
		// once, without waiting.
		login.findViewById(R.id.login_user_login_btn).performClick();
		assertEquals("用户名不能为空", toast());
		type(login, R.id.login_user_name, "13900000002");
		login.findViewById(R.id.login_user_login_btn).performClick();
		assertEquals("密码不能为空", toast());

		type(login, R.id.login_user_password, "secret2");
		login.findViewById(R.id.login_user_login_btn).performClick();
		awaitToast("用户名或密码错误");
		// Clearing the toasts keeps the second awaitToast from matching the first toast.
		ShadowToast.reset();
		type(login, R.id.login_user_name, "13900000003");
		type(login, R.id.login_user_password, "secret1");
		login.findViewById(R.id.login_user_login_btn).performClick();
		awaitToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(AccountManager.getInstance().isLogin());
	}

	@Test
	public void qqLoginMakesTheAccountWithTheQqProfileAndAStillValidSessionLogsInAgain() throws Exception {
		System.setProperty("stub.qq.openid", "qq-1");
		System.setProperty("stub.qq.nickname", "小企鹅");
		System.setProperty("stub.qq.gender", "女");
		System.setProperty("stub.qq.figureurl_qq_2", "http://qq.example/head/100");
		LoginActivity login = show(LoginActivity.class, null);
		login.findViewById(R.id.loginactivity_qq_rl).performClick();
		await(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// The account is linked under qq/ plus the openid. Its name is awaited because the profile
		// is filled in after the login finishes.
		JSONObject user = server.store().records("linked", "qq/qq-1").get(0);
		await(() -> "小企鹅".equals(user.getString("Name")));
		assertEquals("http://qq.example/head/100", user.getString("HeadImgUrl"));
		assertEquals("小企鹅", UserSession.getInstance(login).getName());
		assertEquals("qq", AccountManager.getInstance().getOauthType());

		// A later run, logged out, whose QQ session is still valid
		reset();
		AccountManager.getInstance().setLogin(false);
		LoginActivity again = show(LoginActivity.class, null);
		again.findViewById(R.id.loginactivity_qq_rl).performClick();
		await(again::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		assertTrue(AccountManager.getInstance().isLogin());
		// The second login lands on the same user ID, so the linked account is reused and no new
		// one is made.
		assertEquals(user.getString("ID"), UserSession.getInstance(again).getUserLoginUnit().getUserID());
	}

	@Test
	public void weixinLoginMakesTheAccountWithTheWeixinProfile() {
		System.setProperty("stub.weixin.openid", "wx-open-1");
		System.setProperty("stub.weixin.unionid", "wx-union-1");
		System.setProperty("stub.weixin.nickname", "微信用户");
		System.setProperty("stub.weixin.sex", "2");
		System.setProperty("stub.weixin.headimgurl", "http://wx.example/head/0");
		LoginActivity login = show(LoginActivity.class, null);
		login.findViewById(R.id.loginactivity_wx_rl).performClick();
		await(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// WeChat accounts are linked by unionid, not by openid.
		JSONObject user = server.store().records("linked", "weixin/wx-union-1").get(0);
		await(() -> "微信用户".equals(user.getString("Name")));
		// The stub gave a head URL ending /0 but the stored one ends /132, so the login rewrites
		// that last path part before saving.
		assertEquals("http://wx.example/head/132", user.getString("HeadImgUrl"));
		assertEquals("微信用户", UserSession.getInstance(login).getName());
		assertTrue(AccountManager.getInstance().isLogin());
	}
}
