package com.brimetec.bigagio.base;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.common.AppConstants;
import com.brimetec.bigagio.login.AccountManager;
import com.brimetec.bigagio.tool.PermissionUtils;
import com.brimetec.bigagio.unit.CustomPushMessage;
import com.brimetec.bigagio.unit.CustomPushMessageList;
import com.brimetec.bigagio.unit.PushBannerCateUnit;
import com.brimetec.bigagio.unit.PushBannerWebUnit;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class TbkApplication extends Application {
	private Context appContext;
	private String channel;
	public static TbkApplication instance;
	private int screenWidth;
	private int screenHeight;
	private float density;
	private SharedPreferences preferences;
	private PushAgent pushAgent;

	public Context getAppContext() {
		return appContext;
	}

	public static TbkApplication getInstance() {
		// Before onCreate has run, this creates a plain TbkApplication with new, which has no
		// context attached. Once onCreate has set instance, every call returns the system-created
		// one.
		if (instance == null) {
			instance = new TbkApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// appContext must be set before initImageLoader, which builds its configuration from it,
		// and before any notification method uses it for the system service.
		appContext = getApplicationContext();
		initImageLoader();
		initScreenMetrics();
		initPreferences();
		channel = readChannel();
		// This runs after readChannel because initPush hands channel to the push agent; swapping
		// the two would pass null.
		initPush();
		MobclickAgent.openActivityDurationTrack(false);
		
		loadMode();
	}

	/**
	 * Restores the quality saved by setMediumMode or setLowMode into the static default, so the
	 * choice survives a restart.
	 */
	private void loadMode(){
		AppConstants.DEFAULT_PIC_QUALITY = AccountManager.getInstance().getPicQuality();
	}
	
	/**
	 * Updates the static and the stored value together, so loadMode restores the same choice at
	 * the next launch.
	 */
	public void setMediumMode(){
		AppConstants.DEFAULT_PIC_QUALITY = "M";
		AccountManager.getInstance().setPicQuality("M");
	}
	
	public void setLowMode(){
		AppConstants.DEFAULT_PIC_QUALITY = "L";
		AccountManager.getInstance().setPicQuality("L");
	}
	
	/**
	 * The notify toggle is kept in AccountManager's umpush flag, where the settings screen reads it.
	 */
	public void enableNotify(){
		AccountManager.getInstance().setUmPush(true);
	}
	
	public void disableNotify(){
		AccountManager.getInstance().setUmPush(false);
	}

	/**
	 * The payload is a JSON object whose list holds typed entries. Each entry of a known type
	 * posts one notification, and unknown types are skipped. An exception from parsing is not
	 * caught here and reaches the caller.
	 */
	void handlePushMessage(String message) {
		CustomPushMessageList list = JSON.parseObject(message,
				CustomPushMessageList.class);
		List<CustomPushMessage> unitList = list.getList();
		for (CustomPushMessage msg : unitList) {
			Log.e("custom", "type: " + msg.getType());
			if (msg.getType().equals("integral_order_change")) {
				// Records in AccountManager that an order changed; the notification text is fixed
				// and ignores the entry's data.
				AccountManager.getInstance().setOrderUpdateFlag(true);
				Log.e("订单状态改变", "订单状态改变" + msg.getData());
				showMyInfoNotification("您的订单状态有更新,点击查看");
			} else if (msg.getType().equals("goto_page")) {
				Log.e("banner跳转到web页", "banner跳转到web页" + msg.getData());
				showGotoPageNotification(msg.getData());
			} else if (msg.getType().equals("goto_commodity_list")) {
				Log.e("banner跳转到子分类页或banner分类页", "banner跳转到子分类页"
						+ msg.getData());
				showGotoCommodityNotification(msg.getData());
			}
		}

	}

	private void showGotoPageNotification(String data) {
		try {
			PushBannerWebUnit msg = null;
			if (data != null) {
				msg = JSON.parseObject(data, PushBannerWebUnit.class);
			}
			if (msg != null) {
				NotificationManager mNotifyMgr = (NotificationManager) appContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						appContext);

				Intent intent = new Intent();
				intent.setData(Uri
						.parse("discountexpert://bannertoweb/" + msg.getUrl()
								+ "," + msg.getTitle()));
				// VIEW, so that only IndexActivity1 takes the link: without an action it would match
				// MyZoeWebviewActivity's filter for the same scheme too, and the tap would ask which.
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Request code 99 is shared by all three notification methods; a PendingIntent is
				// also matched by its intent, so differing links still get separate ones.
				PendingIntent pendingIntent = PendingIntent.getActivity(
						appContext, 99, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				String msgt = msg.getMsgt();
				if (TextUtils.isEmpty(msgt))
					msgt = "折学家";

				RemoteViews rv = new RemoteViews(getPackageName(),
						R.layout.custom_msg_notification_view);
				rv.setTextViewText(R.id.mz_notification_title, msgt);
				rv.setTextViewText(R.id.mz_notification_text, msg.getMsg());

				// DEFAULT_ALL turns on the default sound, vibration and lights, and the custom
				// layout replaces the standard title and text.
				mBuilder.setSmallIcon(R.drawable.app_icon)
						.setContent(rv).setDefaults(Notification.DEFAULT_ALL)
						.setContentIntent(pendingIntent);

				Notification notification = mBuilder.build();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// Each kind uses a fixed id: 100 for orders, 101 for commodity lists and 102 for
				// pages. A new message of one kind therefore replaces the earlier notification of
				// that kind instead of stacking.
				mNotifyMgr.notify(102, notification);
			}
		} catch (Exception e) {
			Log.e("pushGotoPageNativeNotification", e.getMessage());
		}

	}

	/**
	 * data is JSON for a PushBannerCateUnit; null data posts nothing, and any exception is logged
	 * and drops the notification.
	 */
	private void showGotoCommodityNotification(String data) {
		try {
			PushBannerCateUnit msg = null;
			if (data != null) {
				msg = JSON.parseObject(data, PushBannerCateUnit.class);
			}
			if (msg != null) {
				NotificationManager mNotifyMgr = (NotificationManager) appContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						appContext);

				Intent intent = new Intent();
				// The link depends on which of listicon and noteid is set. listicon alone gives
				// bannertonote/title,listmsg,listicon,typeid, and noteid alone gives
				// typecommodity/typeid,title,noteid,notename. When both or neither are set, the
				// intent gets no data.
				if (!TextUtils.isEmpty(msg.getListicon())
						&& TextUtils.isEmpty(msg.getNoteid())) {
					intent.setData(Uri.parse("discountexpert://bannertonote/"
							+ msg.getTitle() + "," + msg.getListmsg() + ","
							+ msg.getListicon() + "," + msg.getTypeid()));
				} else if (!TextUtils.isEmpty(msg.getNoteid())
						&& TextUtils.isEmpty(msg.getListicon())) {
					intent.setData(Uri
							.parse("discountexpert://typecommodity/"
									+ msg.getTypeid() + "," + msg.getTitle()
									+ "," + msg.getNoteid() + ","
									+ msg.getNotename()));
				}

				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(
						appContext, 99, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				String msgt = msg.getMsgt();
				if (TextUtils.isEmpty(msgt))
					msgt = "折学家";

				RemoteViews rv = new RemoteViews(getPackageName(),
						R.layout.custom_msg_notification_view);
				rv.setTextViewText(R.id.mz_notification_title, msgt);
				rv.setTextViewText(R.id.mz_notification_text, msg.getMsg());

				mBuilder.setSmallIcon(R.drawable.app_icon)
						.setContent(rv).setDefaults(Notification.DEFAULT_ALL)
						.setContentIntent(pendingIntent);

				Notification notification = mBuilder.build();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				mNotifyMgr.notify(101, notification);
			}
		} catch (Exception e) {
			Log.e("pushGotoCommodityNativeNotification", e.getMessage());
		}

	}

	/**
	 * Uses the standard title and text with no setDefaults call, so it lacks the sound and
	 * vibration that the banner notifications request. Every exception is discarded silently.
	 */
	private void showMyInfoNotification(String statusStr) {
		try {
			NotificationManager mNotifyMgr = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					appContext);

			Intent intent = new Intent();
			intent.setData(Uri.parse("discountexpert://myinfo/"));
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
					99, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			mBuilder.setContentTitle("折学家")
					.setSmallIcon(R.drawable.app_icon).setContentText(statusStr)
					.setContentIntent(pendingIntent);

			Notification notification = mBuilder.build();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotifyMgr.notify(100, notification);
		} catch (Exception e) {
		}

	}

	private void initPush() {
		// Debug output is turned off, the channel from readChannel is passed as the message
		// channel, and custom messages come back to handlePushMessage through PushMessageHandler.
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(false);
		pushAgent.setMessageChannel(channel);
		PushMessageHandler messageHandler = new PushMessageHandler(this);
		pushAgent.setMessageHandler(messageHandler);

	}

	private void initImageLoader() {
		// Images show item_default while loading, on an empty URI and on failure. RGB_565 uses 2
		// bytes per pixel instead of the 4 of ARGB_8888, and EXACTLY scales the decoded image down
		// to the target size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.item_default).showImageOnFail(R.drawable.item_default)
				.showImageOnLoading(R.drawable.item_default).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// The memory cache is 1024 * 2048 bytes (2 MiB) and holds one size per image URI. The disk
		// cache is 50 MiB and at most 100 files, named by the MD5 of the URI. Five threads load
		// images, and LIFO makes the most recently requested image load first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext).denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(options).memoryCacheSize(1024 * 2048)
				.diskCacheSize(50 * 1024 * 1024).threadPoolSize(5)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)// 设置图片下载和显示的工作队列排序
				.diskCacheFileCount(100).writeDebugLogs().build();

		ImageLoader.getInstance().init(config);
	}

	/**
	 * Read once from the default display during onCreate and not refreshed here; until then all
	 * three values are 0.
	 */
	private void initScreenMetrics() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}

	/**
	 * Truncates toward zero: with density 1.5, 10 dp gives 15, and 3 dp gives 4.5, which is
	 * returned as 4.
	 */
	public int dpToPx(float dp) {
		return (int) (density * dp);
	}

	public int pxToDp(float px) {
		return (int) (px / density);
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Scales a length given for a 540 px wide design to this screen, e.g. 10 gives 20 on a
	 * 1080 px wide screen.
	 */
	public int scaleWidth(int px) {
		// Multiplying before dividing keeps precision, but the result is still truncated: 7 on a
		// 720 px wide screen is 5040 / 540 = 9.33, which is returned as 9.
		return px * screenWidth / 540;
	}

	/**
	 * Scales a length given for a 960 px high design to this screen.
	 */
	public int scaleHeight(int px) {
		// For example, 100 on a 1280 px high screen gives 128000 / 960 = 133.
		return px * screenHeight / 960;
	}

	public float getDensity() {
		return density;
	}

	private void initPreferences() {
		// A private preferences file named brimetec; getPreferences returns this same instance.
		preferences = getSharedPreferences("brimetec", Context.MODE_PRIVATE);
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * Tries the telephony device id, then ANDROID_ID, then the empty string, and then reconciles
	 * the result with the file system/.mz.db under external storage. This first call sits outside
	 * the try below, so an exception from it reaches the caller.
	 */
	public String getDeviceId2() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = android.provider.Settings.Secure.getString(
					getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
		}
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "";
		}
		// An id already stored on external storage wins; otherwise the current one is stored there
		try {
			// Every failure in the file step is swallowed, which leaves the id gathered above.
			if (PermissionUtils.canUseExternalStorage(this)) {
				File sdCardPath = Environment.getExternalStorageDirectory();
				if (sdCardPath.exists()) {

					File brimetecPath = new File(sdCardPath, "/system/.mz.db");
					if (brimetecPath.exists()) {

						FileInputStream in = null;
						try {
							in = new FileInputStream(brimetecPath);
							// The buffer is sized by available() and filled by one read, and the
							// bytes are decoded with the platform default charset.
							int size = in.available();
							byte[] buffer = new byte[size];
							in.read(buffer);
							// The stored id wins over the freshly read one, so once the file
							// exists, each call returns its contents.
							deviceId = new String(buffer);
						} catch (FileNotFoundException e) {

						} catch (IOException e) {

						} finally {
							if (in != null) {
								try {
									in.close();
								} catch (IOException e) {
								} catch (Exception e) {

								}
							}
						}

					} else {
						// An empty id is never written, so a later call that has a real id can
						// still create the file.
						if (!TextUtils.isEmpty(deviceId)) {
							FileOutputStream out = null;
							try {
								File systemDir = new File(sdCardPath,
										"/system/");
								if (!systemDir.exists()) {
									systemDir.mkdir();
								}
								brimetecPath.createNewFile();
								out = new FileOutputStream(brimetecPath);
								out.write(deviceId.getBytes());
								out.flush();
							} catch (FileNotFoundException e) {
							} catch (IOException e) {
							} finally {
								if (out != null) {
									try {
										out.close();
									} catch (IOException e) {
									}
								}
							}
						}
					}

				}
			}
		} catch (Exception e) {
		}

		return deviceId;
	}

	public String getChannel() {
		return channel;
	}

	/**
	 * Reads the channel from the channel.txt asset, sets it for analytics and returns it for push.
	 * A missing asset is caught, leaves the analytics channel unset, and returns the empty string.
	 */
	public String readChannel() {
		AssetManager assetManager = this.getAssets();
		InputStream in;
		String value = "";
		try {
			in = assetManager.open("channel.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				// Each line is put in front of the earlier ones, so lines a then b give ba.
				value = line + value;
			}
			reader.close();
			if (!TextUtils.isEmpty(value)) {
				// A value over 30 characters is reported to analytics as UserShare and an empty
				// one as default_channel. The raw value is still returned, so initPush gets it
				// unchanged.
				if (value.length() > 30) {
					AnalyticsConfig.setChannel("UserShare");
				} else {
					AnalyticsConfig.setChannel(value);
				}
			} else
				AnalyticsConfig.setChannel("default_channel");
			return value;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}
}
