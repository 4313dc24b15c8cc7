/*
 * Drives the account rows of Settings against the test server and the app's session objects.
 * Renaming uses the phone as the field's hint, refuses an empty name, and writes the name to both
 * the server and UserSession. Binding a phone to a QQ login refuses a taken phone and binds with
 * the stored SMS code. The user-type chooser sends the chosen type and, opened from loading, goes
 * on to the guide; logout sends the device's type id, then clears login state, the QQ session and
 * the cookies.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.ApiClient;
import com.brimetec.bigagio.appstart.GuideActivity;
import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.login.UserSession;
import com.tencent.connect.auth.QQAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cz.msebera.android.httpclient.client.CookieStore;

/** The account rows of Settings: nickname, phone binding, user type, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountJobTest extends AccountJobs {

	@Test
	public void nicknameChangeShowsTheOldNameAndSendsTheNewOne() {
		logIn("13900000040", "secret1");
		SettingsActivity settings = openSettings(null);
		settings.findViewById(R.id.settings_name_rl).performClick();
		UpdateNickNameActivity rename = follow(UpdateNickNameActivity.class);
		EditText name = rename.findViewById(R.id.update_name);
		// The hint is filled in after a load, so it is awaited; for this user it holds the phone
		// number.
		await(() -> "13900000040".equals(String.valueOf(name.getHint())));
		rename.findViewById(R.id.update_complete).performClick();
		assertEquals("用户名不能为空", toast());

		name.setText("小明");
		rename.findViewById(R.id.update_complete).performClick();
		awaitToast("修改成功");
		// The new name reaches both the server record and UserSession.
		assertEquals("小明", server.store().userByPhone("13900000040").getString("Name"));
		assertEquals("小明", UserSession.getInstance(rename).getName());
		later(400);
		assertTrue(rename.isFinishing());
	}

	@Test
	public void phoneBindsOnceByItsSmsCodeAndATakenPhoneIsRefused() {
		JSONObject user = logInWithQq("qq-50");
		SettingsActivity settings = openSettings(null);
		// The password row is hidden for a QQ login.
		assertEquals(View.GONE, settings.findViewById(R.id.settings_update_password_rl).getVisibility());
		settings.findViewById(R.id.settings_phone_rl).performClick();
		PhoneBindActivity bind = follow(PhoneBindActivity.class);
		await(() -> bind.findViewById(R.id.bind_ll).getVisibility() == View.GONE);

		server.store().addUser("13900000051", "secret1");
		type(bind, R.id.bind_phone, "13900000051");
		bind.findViewById(R.id.bind_btn_code).performClick();
		// A phone already in use fails the code request with two toasts, the general failure and
		// 该手机号已被使用.
		awaitToast("验证码获取失败");
		assertTrue(ShadowToast.showedToast("该手机号已被使用"));

		type(bind, R.id.bind_phone, "13900000050");
		bind.findViewById(R.id.bind_btn_code).performClick();
		await(() -> !bind.bindCodeBtn.isEnabled());
		type(bind, R.id.bind_phone_code, server.store().records("authcodes", "13900000050").get(0).getString("Code"));
		bind.findViewById(R.id.bind_phone_btn).performClick();
		// The bind goes through only after the confirm dialog is answered with its negative
		// button.
		answer(bind, R.id.negative_btn);
		awaitToast("绑定成功");
		// The JSONObject that logInWithQq returned now holds the phone, so it is the record the
		// server updates.
		assertEquals("13900000050", user.getString("Phone"));

		// A bind screen for a bound user shows the phone instead of the form, and tapping it says
		// the phone cannot be changed yet.
		PhoneBindActivity bound = show(PhoneBindActivity.class, null);
		await(() -> bound.findViewById(R.id.unbinded_rl).getVisibility() == View.GONE);
		assertEquals("13900000050", ((TextView) bound.findViewById(R.id.bind_phone_number)).getText().toString());
		bound.findViewById(R.id.bind_phone_number).performClick();
		assertEquals("手机号暂不支持修改",
				text(confirmDialog(bound).getDialog().getWindow().getDecorView(), R.id.dia_msg_tv));
	}

	@Test
	public void userTypeIsChosenSentAndShownInSettings() {
		logIn("13900000060", "secret1");
		SettingsActivity settings = openSettings(null);
		settings.findViewById(R.id.settings_type_rl).performClick();
		UserChooserActivity chooser = follow(UserChooserActivity.class);
		await(() -> chooser.userTypes != null);
		// Five user types must load before a choice can be made.
		assertEquals(5, chooser.userTypes.getList().size());
		chooser.findViewById(R.id.rb_freaky_female).performClick();
		await(chooser::isFinishing);
		returnTo(settings, chooser);
		assertEquals("辣妈", ((TextView) settings.findViewById(R.id.settings_user_type_tv)).getText().toString());
		assertEquals("辣妈", server.store().userByPhone("13900000060").getString("TypeName"));
		// Choosing rb_freaky_female gives the name 辣妈 on the server and in Settings, and type id 3
		// locally.
		assertEquals("3", AccountManager.getInstance().getTypeId());
	}

	@Test
	public void userChooserFromTheLoadingPageGoesOnToTheOlderGuide() {
		logIn("13900000061", "secret1");
		Intent fromLoading = new Intent(RuntimeEnvironment.getApplication(), UserChooserActivity.class)
				.putExtra("fromloading", true);
		UserChooserActivity chooser = show(UserChooserActivity.class, fromLoading);
		await(() -> chooser.userTypes != null);
		chooser.findViewById(R.id.rb_male).performClick();
		// Opened from loading, the chooser closes at once and opens GuideActivity; type id 2 is
		// awaited because it may arrive after the guide opens.
		assertTrue(chooser.isFinishing());
		GuideActivity guide = follow(GuideActivity.class);
		await(() -> "2".equals(AccountManager.getInstance().getTypeId()));
		assertEquals("男", server.store().userByPhone("13900000061").getString("TypeName"));

		// The guide's start button hands over to IndexActivity1.
		guide.findViewById(R.id.startBtn).performClick();
		assertTrue(guide.isFinishing());
		assertEquals(IndexActivity1.class.getName(), startedScreen());
	}

	@Test
	public void logoutSyncsTheTypeThenClearsSessionAndSignInAndMyTabShowsLoggedOut() {
		JSONObject user = logInWithQq("qq-70");
		IndexActivity1 index = openMyTab();
		View my = my(index).getView();
		await(() -> my.findViewById(R.id.is_logined_rl).getVisibility() == View.VISIBLE);
		SettingsActivity settings = openSettings(index);
		// The type this device holds, which logout sends to the account
		AccountManager.getInstance().setProfileValue("typeid", "5");

		// Once logout is confirmed, Settings finishes and login state is false at once, while the
		// type sync and the clearing of cookies are awaited.
		settings.findViewById(R.id.settings_logout_btn).performClick();
		answer(settings, R.id.positive_btn);
		assertTrue(settings.isFinishing());
		assertFalse(AccountManager.getInstance().isLogin());
		assertFalse(QQAuth.createInstance("YOUR_QQ_APP_ID", settings).isSessionValid());
		// The account's TypeID becomes the 5 set on the device above.
		await(() -> "5".equals(user.getString("TypeID")));
		// Cookies are read from the HTTP client's context under the standard cookie-store
		// attribute.
		CookieStore cookies = (CookieStore) ApiClient.client.getHttpContext().getAttribute("http.cookie-store");
		await(() -> cookies.getCookies().isEmpty());

		// After Settings closes, the 我的 tab swaps its logged-in panel for the logged-out one.
		closed();
		idle();
		assertEquals(View.VISIBLE, my.findViewById(R.id.not_logined_rl).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.is_logined_rl).getVisibility());
	}
}
