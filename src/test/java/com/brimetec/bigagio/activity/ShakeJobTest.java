/*
 * Follows the daily reminder from its scheduled alarm, through the notification it posts, to
 * ShakeShakeActivity. Shakes are simulated with accelerometer events against a fake server whose
 * user starts with one shake left. The first shake must win cash points and use up the count. The
 * second must find none left and leave the cash unchanged. fireReminder is public static for use
 * by other test classes.
 */
package com.brimetec.bigagio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brimetec.bigagio.PointsJobs;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.index.IndexActivity1;
import com.brimetec.bigagio.tool.ReminderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/** The shake screen, reached from the daily reminder's notification; each shake asks for a prize. */
@RunWith(RobolectricTestRunner.class)
public class ShakeJobTest extends PointsJobs {

	/** Fires the daily alarm the reminder set, as the alarm manager does. */
	public static void fireReminder() {
		// Fires whichever alarm is scheduled next. This only reaches the reminder if
		// ReminderManager.openReminder() scheduled it and no earlier alarm is pending.
		AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
		shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
		idle();
	}

	/** The phone shaken hard, then held still until the shake counts as over. */
	static void shake(SensorManager sensors) throws InterruptedException {
		// A y reading of 30 counts as a hard shake, and a later reading equal to gravity counts as
		// the phone at rest, which ends the shake. The 600 ms Thread.sleep separates the two
		// events in wall-clock time, not only on the paused looper clock.
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 30, 0 }).build());
		Thread.sleep(600);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, SensorManager.GRAVITY_EARTH, 0 }).build());
		// The prize is asked for 1.5 s after the shake
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	@Test
	public void reminderNotificationOpensShakeWhereEachShakeShowsItsPrize() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensors = app.getSystemService(SensorManager.class);
		// Robolectric's sensor manager has no sensors until one is added, so the accelerometer is
		// registered before the screen looks it up.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		JSONObject user = server.store().addUser("13900000341", "secret1");
		// A ShakeCount of 1 allows exactly one shake today, which the screen shows as 今天还能摇 1 次.
		user.put("ShakeCount", 1);
		logIn("13900000341", "secret1");

		ReminderManager.openReminder();
		fireReminder();
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		await(() -> shadowOf(notifications).size() == 1);
		// The reminder is read by its notification id, 100. Title and text are joined with a space
		// so one assertion covers both.
		Notification reminder = shadowOf(notifications).getNotification(100);
		assertEquals("摇奖 亲,今天还没有摇奖呦", shadowOf(reminder).getContentTitle() + " " + shadowOf(reminder).getContentText());
		Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(ShakeShakeActivity.class.getName(), open.getComponent().getClassName());

		ShakeShakeActivity screen = show(ShakeShakeActivity.class, open);
		assertEquals("今天还能摇 1 次", screen.shakeNumText.getText().toString());
		shake(sensors);
		await(() -> screen.resultMoneyText.getText().length() > 0);
		assertEquals(true, screen.resultMoneyText.isShown());
		// The screen shows the won amount without a decimal part, so ".0" is appended before
		// comparing it with the server's CashIntegral string.
		assertEquals(user.getString("CashIntegral"), screen.resultMoneyText.getText() + ".0");
		assertEquals("今天还能摇 0 次", screen.shakeNumText.getText().toString());
		assertEquals(0, user.getIntValue("ShakeCount"));
		screen.resultMoneyText.getRootView().findViewById(R.id.shake_result_btn).performClick();
		assertEquals(false, screen.resultMoneyText.isShown());

		// Cash is read after the first win so the refused second shake can be shown to change
		// nothing.
		String cash = user.getString("CashIntegral");
		shake(sensors);
		await(() -> screen.shakeNumText.getText().toString().equals("今日摇奖次数已用完"));
		assertEquals(cash, user.getString("CashIntegral"));

		// Opened from the notification, back leads to the main screen
		screen.onBackPressed();
		assertEquals(IndexActivity1.class.getName(), startedScreen());
	}
}
