/*
 * Tests the 我的 tab of the main screen with the AccountJobs helpers openMyTab, my, logIn and
 * startedScreen. The first test clicks every entry. Logged out, some entries open their screen and
 * the rest go to login; logged in, the guarded entries reach their own screens. The second logs in
 * first, changes the points on the server, and checks that both this tab and the coin shop tab
 * show the user's record. The third takes a camera picture with no SD card, crops it, and checks
 * that the bytes served from the uploaded address match the temp avatar file. Native graphics mode
 * gives the bitmaps real pixels to decode and crop.
 */
package com.brimetec.bigagio.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.AccountJobs;
import com.brimetec.bigagio.activity.CashOrderListActivity;
import com.brimetec.bigagio.activity.FavouritesActivity;
import com.brimetec.bigagio.activity.GetAwardActivity;
import com.brimetec.bigagio.activity.HistoryActivity;
import com.brimetec.bigagio.activity.IntegralRecordActivity;
import com.brimetec.bigagio.activity.LoginActivity;
import com.brimetec.bigagio.activity.MyHongbaoListActivity;
import com.brimetec.bigagio.activity.MyOrderListActivity;
import com.brimetec.bigagio.activity.MyRebateActivity;
import com.brimetec.bigagio.activity.MyZoeWebviewActivity;
import com.brimetec.bigagio.activity.RebateInitWebViewActivity;
import com.brimetec.bigagio.activity.SettingsActivity;
import com.brimetec.bigagio.activity.TaobaoSettingsActivity;
import com.brimetec.bigagio.index.IndexActivity1;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;

/** The 我的 tab: its two states, its entries, the avatar change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarFragmentJobTest extends AccountJobs {

	@Test
	public void entriesOpenTheirScreensAndAskForLoginWhereTheCodeSays() {
		View my = my(openMyTab()).getView();
		// open and openScreens are parallel arrays: the entry at each index must start the screen
		// at the same index, so both must change together.
		int[] open = { R.id.my_favour_rl, R.id.my_history_rl, R.id.my_taobao_rl, R.id.my_setting_rl,
				R.id.settings_link_icon_rl, R.id.my_order_rl, R.id.my_cart_rl, R.id.my_rebate_help_rl,
				R.id.my_integral_rl, R.id.my_shakeshake_rl, R.id.islogin_bottom_view };
		Class<?>[] openScreens = { FavouritesActivity.class, HistoryActivity.class, TaobaoSettingsActivity.class,
				SettingsActivity.class, SettingsActivity.class, MyZoeWebviewActivity.class, MyZoeWebviewActivity.class,
				MyZoeWebviewActivity.class, IntegralRecordActivity.class, GetAwardActivity.class,
				RebateInitWebViewActivity.class };
		for (int i = 0; i < open.length; i++) {
			my.findViewById(open[i]).performClick();
			assertEquals(openScreens[i].getName(), startedScreen());
		}
		// guarded lists six entries but guardedScreens lists four screens, so the avatar and the
		// sign-in text are checked only while logged out.
		int[] guarded = { R.id.my_zoe_fanli_rl, R.id.my_zoe_hongbao_rl, R.id.my_cash_rl,
				R.id.my_integration_order_rl, R.id.user_avatar_iv, R.id.not_logined_sign_tv };
		for (int entry : guarded) {
			my.findViewById(entry).performClick();
			assertEquals(LoginActivity.class.getName(), startedScreen());
		}

		logIn("13900000010", "secret1");
		Class<?>[] guardedScreens = { MyRebateActivity.class, MyHongbaoListActivity.class,
				CashOrderListActivity.class, MyOrderListActivity.class };
		// Loops over the four screens only, so guarded[4] and guarded[5] are not clicked after
		// login.
		for (int i = 0; i < guardedScreens.length; i++) {
			my.findViewById(guarded[i]).performClick();
			assertEquals(guardedScreens[i].getName(), startedScreen());
		}
	}

	@Test
	public void aUserLoggedInOnAnEarlierRunSeesMyTabAndCoinShopLoggedIn() {
		logIn("13900000011", "secret1");
		// The points are set after logIn, so a shown 120 means the screens read the record again
		// when opened.
		server.store().userByPhone("13900000011").put("Integral", 120);

		IndexActivity1 index = openMyTab();
		View my = my(index).getView();
		// Waits on the coins text because it appears only once the record has arrived.
		await(() -> "120".equals(text(my, R.id.my_zoe_integration_tv)));
		assertEquals(View.VISIBLE, my.findViewById(R.id.is_logined_rl).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.not_logined_rl).getVisibility());
		assertEquals("13900000011", text(my, R.id.islogin_user_name));
		// Not signed in today
		assertEquals(View.VISIBLE, my.findViewById(R.id.my_zoe_sign_dot_iv).getVisibility());

		// Tab 3 is the coin shop, whose fragment carries the tag "favourates".
		IndexActivity1.tabHost.setCurrentTab(3);
		idle();
		View shop = index.getSupportFragmentManager().findFragmentByTag("favourates").getView();
		await(() -> "金币：120".equals(text(shop, R.id.tv_integral)));
		assertEquals(View.VISIBLE, shop.findViewById(R.id.integral_integral_rl).getVisibility());
	}

	@Test
	public void avatarFromTheCameraWithoutSdCardIsCroppedUploadedAndShown() throws Exception {
		// Marks external storage as removed, the case this test is about.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		logIn("13900000012", "secret1");
		IndexActivity1 index = openMyTab();
		AvatarFragment my = my(index);
		my.getView().findViewById(R.id.user_avatar_iv).performClick();
		assertTrue(my.getAvatarPopup().isShowing());
		my.getAvatarPopup().getContentView().findViewById(R.id.avatar_pop_from_camera).performClick();

		Intent camera = lastStarted();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes its picture where it is told to
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 40 by 30 picture to the output Uri through the content resolver, as a camera
		// app would.
		try (OutputStream out = index.getContentResolver().openOutputStream(output)) {
			writePicture(out, 40, 30);
		}
		// Hands the camera result to the main screen, which then starts the crop screen that
		// follow picks up.
		shadowOf(index).receiveResult(camera, Activity.RESULT_OK, new Intent());
		CropImage crop = follow(CropImage.class);
		// Taps the crop screen's save button by its label.
		tap(crop.getWindow().getDecorView(), "保存");
		// The crop's result reaches the main screen; its coming back to the front, which reloads the
		// user's record and picture, is left out: the picture checked is the one the upload shows
		shadowOf(index).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		awaitToast("头像修改成功");
		Bitmap shown = ((BitmapDrawable) my.avatarView.getDrawable()).getBitmap();
		// The 40 by 30 picture shows as 30 by 30, so the crop cut it square at its shorter side.
		assertEquals(30, shown.getWidth());
		assertEquals(30, shown.getHeight());
		// The upload leaves the picture's address in the user's record; reading it back and
		// comparing it with the temp file shows the cropped bytes arrived unchanged.
		String url = server.store().userByPhone("13900000012").getString("HeadImgUrl");
		try (java.io.InputStream served = new URL(url).openStream()) {
			assertArrayEquals(Files.readAllBytes(my.tempAvatarFile.toPath()), served.readAllBytes());
		}
	}
}
