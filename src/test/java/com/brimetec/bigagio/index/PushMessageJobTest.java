/*
 * Acts as the push service in tests. deliver wraps type and data pairs into one custom message for
 * PushAgent, and posted reads a notification back by id. tap and tapOpens follow a notification's
 * intent into the main screen and on to the screen it starts. The tests pin the id each type uses
 * (100 for order change, 101 for goods list, 102 for page), show that an unknown type posts
 * nothing, and show that a later goods-list message replaces the intent under 101.
 */
package com.brimetec.bigagio.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.activity.GoodsListActivity;
import com.brimetec.bigagio.activity.MainGoodsListActivity;
import com.brimetec.bigagio.activity.MyZoeWebviewActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.login.AccountManager;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push: the device token sent at login, and each custom message's notification and its link. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobTest extends StandIn {

	/** The push service sends one custom message listing these type and data pairs. */
	public static void deliver(String... typeAndData) throws Exception {
		JSONArray list = new JSONArray();
		// Arguments come in pairs, so i steps by 2; an odd count reads one past the end and throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < typeAndData.length; i += 2) {
			list.add(new JSONObject().fluentPut("type", typeAndData[i]).fluentPut("data", typeAndData[i + 1]));
		}
		// This is JSON inside JSON: the list is serialized and stored as the string value of
		// "custom", and each item's data is itself a JSON string, so the message holds three
		// levels of encoded text.
		JSONObject body = new JSONObject().fluentPut("custom", new JSONObject().fluentPut("list", list).toJSONString());
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(
				new JSONObject().fluentPut("msg_id", "m1").fluentPut("display_type", "custom").fluentPut("body", body)
						.toJSONString());
		// Lets the message's handling run before the caller counts or reads notifications.
		idle();
	}

	static Notification posted(int id) {
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		return shadowOf(manager).getNotification(id);
	}

	/** Taps the notification: the app's screen its intent resolves to, opened with that intent. */
	static IndexActivity1 tap(int id) {
		// The PendingIntent's shadow gives back the intent it was made with, which is the one a
		// tap would send.
		Intent intent = shadowOf(posted(id).contentIntent).getSavedIntent();
		List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// Exactly one activity must take the intent, and it must be the main screen, so each
		// tapped notification opens through IndexActivity1, which then switches tab or starts the
		// target.
		assertEquals(1, targets.size());
		assertEquals(IndexActivity1.class.getName(), targets.get(0).activityInfo.name);
		IndexActivity1 opened = show(IndexActivity1.class, intent);
		idle();
		return opened;
	}

	/** Taps the notification and returns the intent of the screen the main screen then starts. */
	static Intent tapOpens(int id, Class<?> screen) {
		tap(id);
		// The main screen's onward start is the last started intent, and its class must be the
		// expected screen.
		Intent started = lastStarted();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void loginSendsTheTokenPushRegistrationGave() {
		// Opening the main screen first gives push registration its chance to run, so a token
		// exists before login sends it.
		IndexActivity1Test.openMain(null);
		String token = AccountManager.getInstance().getDeviceToken();
		assertFalse(token.isEmpty());
		assertEquals(PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId(), token);
		logIn("13800000011", "secret11");
		assertEquals(token, server.store().userByPhone("13800000011").getString("DeviceToken"));
	}

	@Test
	public void eachMessageKindPostsItsNotificationOpeningItsLink() throws Exception {
		logIn("13800000012", "secret12");
		IndexActivity1Test.openMain(null);
		deliver("integral_order_change", "{\"orderid\":\"7\"}",
				"goto_page", "{\"url\":\"http://h5.example/sale\",\"title\":\"大促\",\"msg\":\"今晚开抢\"}",
				"goto_commodity_list", "{\"typeid\":\"12\",\"title\":\"围巾\",\"noteid\":\"3\",\"notename\":\"格子\"}",
				"no_such_type", "{}");
		Application app = RuntimeEnvironment.getApplication();
		// Four entries give three notifications, because no_such_type posts none.
		assertEquals(3, shadowOf(app.getSystemService(NotificationManager.class)).size());
		assertTrue(AccountManager.getInstance().isOrderUpdateFlag());
		assertEquals("您的订单状态有更新,点击查看", posted(100).extras.getString(Notification.EXTRA_TEXT));

		tap(100);
		assertEquals(4, IndexActivity1.tabHost.getCurrentTab());
		View myTab = shadowOf(shadowOf(IndexActivity1.tabHost).getSpecByTag("myzoe")).getIndicatorAsView();
		// The order-change message both sets the account's flag and shows the order dot on the
		// "myzoe" tab.
		assertEquals(View.VISIBLE, myTab.findViewById(R.id.bottom_tab_item_order_dot_iv).getVisibility());

		Intent web = tapOpens(102, MyZoeWebviewActivity.class);
		// A page with no query gets the pid after "?", where a page that has one gets "&".
		assertEquals("http://h5.example/sale?pid=" + TbkApplication.getInstance().getDeviceId2(),
				web.getStringExtra("url"));
		assertEquals("大促", web.getStringExtra("title"));

		Intent notes = tapOpens(101, GoodsListActivity.class);
		assertEquals("12", notes.getStringExtra("typeid"));
		assertEquals("3", notes.getStringExtra("noteid"));
		// With a noteid the list opens on that note, and notename becomes type_title.
		assertEquals("格子", notes.getStringExtra("type_title"));

		deliver("goto_commodity_list",
				"{\"typeid\":\"15\",\"title\":\"冬季特卖\",\"listmsg\":\"全场五折\",\"listicon\":\"http://img.example/w.png\"}");
		// Delivered again, the goods-list message keeps id 101 but now opens the ad list: listmsg
		// becomes detail, listicon becomes logourl, and isAd is set.
		Intent ads = tapOpens(101, MainGoodsListActivity.class);
		assertEquals("15", ads.getStringExtra("typeid"));
		assertEquals("http://img.example/w.png", ads.getStringExtra("logourl"));
		assertEquals("全场五折", ads.getStringExtra("detail"));
		assertTrue(ads.getBooleanExtra("isAd", false));

		// Both a note and an ad list: the notification comes, but its intent names nothing to open.
		deliver("goto_commodity_list", "{\"typeid\":\"15\",\"noteid\":\"3\",\"listicon\":\"http://img.example/w.png\"}");
		assertNull(shadowOf(posted(101).contentIntent).getSavedIntent().getData());
	}
}
