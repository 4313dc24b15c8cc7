/*
 * Drives SettingsActivity through helpers inherited from AccountJobs. It checks which rows show
 * for a guest and for a logged-in user, and where each row leads. It checks that the data-saver
 * and push toggles survive a replayed app start. It also checks how the update check answers a
 * newer version, no newer version and no network. The update test sets stub.update.version, a
 * process-wide system property, and clears it before its later checks. network is public static,
 * so other test classes can call it.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.index.PushMessageJobTest;
import com.brimetec.bigagio.login.AccountManager;
import com.umeng.fb.ConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Settings, opened from 我的: the rows by login state, the two toggles, the update check, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends AccountJobs {

	/**
	 * Clicks the row by view id, runs idle(), then returns what lastStarted() reports, so a caller
	 * can assert on the screen the row opened. Callers ignore the result for rows that only
	 * toggle.
	 */
	static Intent tap(SettingsActivity settings, int row) {
		settings.findViewById(row).performClick();
		idle();
		return lastStarted();
	}

	/** The device's network: a connected one of the type, or none. */
	public static void network(Integer type) {
		// A null type clears the active network, so no connection is reported at all. Any other
		// type gets a NetworkInfo that is connected and available, with subtype 0.
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(manager).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void rowsFollowLoginStateAndOpenTheirScreens() {
		// Logged out, the logged-in block and the logout button are GONE, while feedback, about
		// and the version row still work.
		SettingsActivity settings = openSettings(null);
		assertEquals(View.GONE, settings.findViewById(R.id.settings_user_needlogin_lin).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.settings_logout_btn).getVisibility());
		// Settings shows the version with a v prefix, while the about page in WebPagesJobTest
		// shows the bare 1.0.
		assertEquals("v1.0", text(settings, R.id.settings_version_num_tv));
		assertEquals(ConversationActivity.class.getName(),
				tap(settings, R.id.settings_feedback_rl).getComponent().getClassName());
		// The about row does not open a screen of its own: it passes a url and a title extra to
		// the shared MyZoeWebviewActivity.
		Intent about = tap(settings, R.id.settings_copyright_rl);
		assertEquals(MyZoeWebviewActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("http://api.shop.example/app/publice_page?title=sys_about", about.getStringExtra("url"));
		assertEquals("关于", about.getStringExtra("title"));

		logIn("13800000001", "secret1");
		// The logged-in rows are checked on a new instance opened after logIn. The name field
		// shows the phone number used to log in.
		settings = openSettings(null);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_user_needlogin_lin).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_update_password_rl).getVisibility());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_logout_btn).getVisibility());
		assertEquals("13800000001", text(settings, R.id.settings_name_et));
		assertEquals("萌妹子", text(settings, R.id.settings_user_type_tv));
		assertEquals(UpdateNickNameActivity.class.getName(),
				tap(settings, R.id.settings_name_rl).getComponent().getClassName());
		assertEquals(AlipayBindActivity.class.getName(),
				tap(settings, R.id.settings_zhifubao_account_rl).getComponent().getClassName());
		assertEquals(PhoneBindActivity.class.getName(),
				tap(settings, R.id.settings_phone_rl).getComponent().getClassName());
	}

	/** The data saver and push switched over, then the app started again. */
	@Test
	public void togglesKeepTheirStateAcrossARestart() throws Exception {
		logIn("13800000002", "secret2");
		SettingsActivity settings = openSettings(null);
		// The data saver starts off. One tap on its row flips the label. The push tap is checked
		// only after the restart, through notifications.
		assertEquals("省流量模式已关闭", text(settings, R.id.settings_pic_quality));
		tap(settings, R.id.settings_pic_quality_rl);
		assertEquals("省流量模式已开启", text(settings, R.id.settings_pic_quality));
		tap(settings, R.id.settings_youmengpush_rl);
		assertTrue(AccountManager.getInstance().isLogin());

		// Clearing the framework's static shared-preferences cache by reflection makes the next
		// read come from storage rather than from in-memory copies. reset() and a second
		// Application.onCreate() then replay the app's start in the same process.
		ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
		reset();
		Application app = RuntimeEnvironment.getApplication();
		app.onCreate();
		settings = openSettings(null);
		assertEquals("省流量模式已开启", text(settings, R.id.settings_pic_quality));
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		// Push was switched off before the restart, so a delivered message posts no notification.
		// One more tap turns push back on, and the same message then posts exactly one.
		PushMessageJobTest.deliver("integral_order_change", "{}");
		assertEquals(0, shadowOf(notifications).size());
		tap(settings, R.id.settings_youmengpush_rl);
		PushMessageJobTest.deliver("integral_order_change", "{}");
		assertEquals(1, shadowOf(notifications).size());
	}

	/** Opening Settings checks quietly (the dot); the row checks aloud (loading, answer, SDK dialog). */
	@Test
	public void updateCheckShowsTheDotAndTheAnswer() {
		// Wi-Fi plus a stub.update.version of 1.1 makes the quiet check on open find a newer
		// version and show the dot.
		network(ConnectivityManager.TYPE_WIFI);
		System.setProperty("stub.update.version", "1.1");
		SettingsActivity settings = openSettings(null);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_update_dot_iv).getVisibility());

		// The dialog left by the quiet check is kept so assertNotSame can prove that the row tap
		// raised a new one.
		AlertDialog offeredAtStart = ShadowAlertDialog.getLatestAlertDialog();

		settings.findViewById(R.id.settings_update_rl).performClick();
		// Pending fragment transactions are run so the loading fragment can be found by its tag.
		// idle() then lets the check finish, which removes it.
		settings.getSupportFragmentManager().executePendingTransactions();
		assertTrue(settings.getSupportFragmentManager().findFragmentByTag("loading") != null);
		idle();
		assertNull(settings.getSupportFragmentManager().findFragmentByTag("loading"));
		// After an explicit check the dot becomes INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.settings_update_dot_iv).getVisibility());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(offeredAtStart, offer);
		assertEquals("最新版本: 1.1", shadowOf(offer).getMessage());

		// With the property cleared, the check finds nothing newer and answers with a toast. With
		// no network it reports a timeout, and the loading fragment is removed in that case too.
		System.clearProperty("stub.update.version");
		tap(settings, R.id.settings_update_rl);
		assertEquals("已经是最新的版本", toast());
		network(null);
		tap(settings, R.id.settings_update_rl);
		assertEquals("检查更新超时", toast());
		assertNull(settings.getSupportFragmentManager().findFragmentByTag("loading"));
	}
}
