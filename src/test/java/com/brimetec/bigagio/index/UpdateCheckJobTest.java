package com.brimetec.bigagio.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.activity.SettingsJobTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update check the main screen makes when it starts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobTest extends StandIn {

	/**
	 * The app's listener leaves every answer alone, so what shows is the SDK's own offer of a
	 * newer version, made on Wi-Fi only.
	 */
	@Test
	public void startOffersANewerVersionOnWifiOnly() {
		SettingsJobTest.network(ConnectivityManager.TYPE_WIFI);
		IndexActivity1Test.openMain(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		System.setProperty("stub.update.version", "1.2");
		SettingsJobTest.network(ConnectivityManager.TYPE_MOBILE);
		IndexActivity1Test.openMain(null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		SettingsJobTest.network(ConnectivityManager.TYPE_WIFI);
		IndexActivity1Test.openMain(null);
		assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("最新版本: 1.2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
