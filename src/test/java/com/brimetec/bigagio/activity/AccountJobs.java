package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.dialog.ConfirmDialog;
import com.brimetec.bigagio.fragment.AvatarFragment;
import com.brimetec.bigagio.index.IndexActivity1;
import com.tencent.connect.auth.QQAuth;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

/**
 * What the account job tests share: the API stand-in, a clean app for each test, no QQ or WeChat
 * account or QQ session left over, and the steps a user takes between screens.
 */
public abstract class AccountJobs extends StandIn {

	@After
	public void signOutOfQq() {
		// The QQ session outlives the app, as the SDK's does
		QQAuth.createInstance("YOUR_QQ_APP_ID", RuntimeEnvironment.getApplication()).logout(null);
	}

	/** The intent of the last screen started. */
	public static Intent lastStarted() {
		Intent intent = null;
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			intent = next;
		}
		return intent;
	}

	/** The screen the last start asked for, built from its intent as the system would. */
	public static <T extends Activity> T follow(Class<T> screen) {
		Intent intent = lastStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands the result of a finished screen to the screen that started it for one. */
	public static void returnTo(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	public static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	public static void awaitToast(String text) {
		StandIn.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The confirm dialog the screen shows. */
	public static Dialog confirm(FragmentActivity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((ConfirmDialog) screen.getSupportFragmentManager().findFragmentByTag("confirm")).getDialog();
	}

	/** Taps the view under root that shows the text. */
	public static boolean tap(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root.performClick();
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (tap(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** A picture of the given size, as a camera or the album would hand it over. */
	public static void writePicture(OutputStream out, int width, int height) {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(200, 80, 40));
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
	}

	/** The main screen, as the splash opens it, showing its 我的 tab. */
	public static ActivityController<IndexActivity1> openMyTab() {
		ActivityController<IndexActivity1> index = Robolectric.buildActivity(IndexActivity1.class).setup();
		IndexActivity1.tabHost.setCurrentTab(4);
		shadowOf(Looper.getMainLooper()).idle();
		return index;
	}

	public static AvatarFragment my(IndexActivity1 index) {
		return (AvatarFragment) index.getSupportFragmentManager().findFragmentByTag("myzoe");
	}

	/** Settings, opened from the 我的 tab of the given main screen (a new one for null). */
	public static SettingsActivity openSettings(ActivityController<IndexActivity1> index) {
		index = index != null ? index : openMyTab();
		my(index.get()).getView().findViewById(R.id.my_setting_rl).performClick();
		return follow(SettingsActivity.class);
	}

	/** Logs in on the login screen with the QQ account of the openid, one without a phone; its user. */
	public static JSONObject logInWithQq(String openId) {
		System.setProperty("stub.qq.openid", openId);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginactivity_qq_rl).performClick();
		StandIn.await(login::isFinishing);
		return StandIn.server.store().records("linked", "qq/" + openId).get(0);
	}
}
