/*
 * Splash screen that shows a fading logo over the window. After a fixed delay it hands off to
 * LoadingNavigationTask, which picks the next screen. On creation it also turns on the sign-in
 * reminder unless that reminder was switched off, and it syncs feedback. It provides the helpers
 * that the task calls: a first-launch flag, a first-install report with an encrypted device id,
 * and a desktop shortcut request.
 */
package com.brimetec.bigagio.appstart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.api.UserInfoApi;
import com.brimetec.bigagio.base.BaseActivity;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.tool.CipherUtil;
import com.brimetec.bigagio.tool.ReminderManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class LoadingActivity extends BaseActivity {
	private FrameLayout rootLayout;

	/**
	 * The delay before navigation runs: two seconds, given in milliseconds.
	 */
	private final int splashDelay = 2 * 1000;

	/**
	 * A main-looper handler, so the delayed task runs on the UI thread and onDestroy can cancel
	 * it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_loading);

		addSplashLogo();
		scheduleNavigation();
		// 检测签到的推送是否存在
		checkSignReminder();
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoadingActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoadingActivity");
		MobclickAgent.onPause(this);
	}

	private void checkSignReminder() {
		SharedPreferences sp = TbkApplication.getInstance().getPreferences();
		// A missing preference counts as true, so a fresh install gets the reminder.
		if (sp.getBoolean("sign_reminder", true)) {
			ReminderManager.openReminder();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left before its delay ends opens nothing.
		handler.removeCallbacksAndMessages(null);
		try {
			RelativeLayout rlImg = (RelativeLayout) findViewById(R.id.loading_bg_rl);
			// Clears the background and the child views so their images can be released. Any error
			// here is ignored.
			rlImg.setBackgroundResource(0);
			rlImg.removeAllViews();
			System.gc();
		} catch (Exception ex) {

		}
	}

	/**
	 * Reads and clears the flag in one step. On a fresh install the first call returns true and
	 * stores false, so every later call returns false. commit writes the value before it returns.
	 */
	public boolean isFirstLaunch() {
		SharedPreferences first = getSharedPreferences("first", MODE_PRIVATE);
		boolean checked = first.getBoolean("isFirst", true);
		if (checked) {
			first.edit().putBoolean("isFirst", false).commit();
		}
		return checked;
	}

	private void scheduleNavigation() {
		handler.postDelayed(new LoadingNavigationTask(this), this.splashDelay);
	}

	void reportFirstInstall(String channel) throws Exception {
		String deviceId = TbkApplication.getInstance().getDeviceId2();
		// A null or empty id is sent as an empty string before it is encrypted.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "";
		}
		deviceId = CipherUtil.encrypt(deviceId);
		// Sends the platform name, the encrypted device id and the channel. The result comes back
		// through InstallUploadCallback.
		UserInfoApi.reportFirstCall(new InstallUploadCallback(this, this,
				Integer.class), "android", deviceId, channel);
	}

	final void createShortcut() {
		// 判断是否已经创建桌面快捷方式
		if (!this.hasShortcut()) {
			// 创建应用快捷方式
			Intent intent = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			// 快捷方式不能重复放置
			intent.putExtra("duplicate", false);
			// 快捷方式名称
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			// 快捷方式图标
			intent.putExtra(
					Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(this,
							R.drawable.app_icon));

			// 点击快捷方式, 打开当前Activity
			Intent i = new Intent(Intent.ACTION_MAIN);
			// The shortcut relaunches this splash activity in a new task and clears any activities
			// above it.
			i.setClassName(this, getClass().getName());
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// 设置快捷方式所启动的意图
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, i);

			sendBroadcast(intent);
		}
	}

	private boolean hasShortcut() {
		// Queries the launcher's favourites provider for an entry titled with the app name. Any
		// match counts as an existing shortcut. A null cursor counts as no shortcut.
		String url = "content://com.android.launcher2.settings/favorites?notify=true";
		Uri CONTENT_URI = Uri.parse(url);
		// 获取当前应用名称
		String title = getString(R.string.app_name);
		Cursor cursor = getContentResolver().query(CONTENT_URI,
				new String[] { "title", "iconResource" }, "title=?",
				new String[] { title }, null);

		boolean result = cursor != null && cursor.getCount() > 0;
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	private void addSplashLogo() {
		View container = getWindow().getDecorView();
		// The logo is added only when the decor view is a FrameLayout. Otherwise no logo appears.
		if (container instanceof FrameLayout) {
			rootLayout = (FrameLayout) container;

			FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			logoLayoutParams.gravity = Gravity.CENTER;

			// The logo is centred, with a 52dp bottom margin that lifts it above the exact centre.
			logoLayoutParams.bottomMargin = TbkApplication.getInstance()
					.dpToPx(52.0F);

			ImageView logo = new ImageView(this);
			logo.setImageResource(R.drawable.initialpage_logo);

			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.loading_logo_fade_in);

			logo.startAnimation(animation);
			rootLayout.addView(logo, logoLayoutParams);
		}
	}
}
