package com.brimetec.bigagio.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.StandIn;
import com.brimetec.bigagio.fragment.AvatarFragment;
import com.brimetec.bigagio.index.IndexActivity1;
import com.tencent.connect.auth.QQAuth;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

/** What the account job tests share: no QQ session left over, and the steps a user takes between screens. */
public abstract class AccountJobs extends StandIn {

	@After
	public void signOutOfQq() {
		// The QQ session outlives the app, as the SDK's does
		QQAuth.createInstance("YOUR_QQ_APP_ID", RuntimeEnvironment.getApplication()).logout(null);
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
	public static IndexActivity1 openMyTab() {
		return (IndexActivity1) mainTab(4).getActivity();
	}

	public static AvatarFragment my(IndexActivity1 index) {
		return (AvatarFragment) index.getSupportFragmentManager().findFragmentByTag("myzoe");
	}

	/** Settings, opened from the 我的 tab of the given main screen (a new one for null). */
	public static SettingsActivity openSettings(IndexActivity1 index) {
		my(index != null ? index : openMyTab()).getView().findViewById(R.id.my_setting_rl).performClick();
		SettingsActivity settings = follow(SettingsActivity.class);
		idle();
		return settings;
	}

	/** Logs in on the login screen with the QQ account of the openid, one without a phone; its user. */
	public static JSONObject logInWithQq(String openId) {
		System.setProperty("stub.qq.openid", openId);
		LoginActivity login = show(LoginActivity.class, null);
		login.findViewById(R.id.loginactivity_qq_rl).performClick();
		await(login::isFinishing);
		closed();
		return server.store().records("linked", "qq/" + openId).get(0);
	}
}
