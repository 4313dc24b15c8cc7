/*
 * Checks the daily shake reminder through PointsJobs' helpers. state folds several things into one
 * string: the selected state of GetAwardActivity's two reminder views, the "sign_reminder"
 * preference, and the next alarm the alarm manager holds. One assertion thus covers the screen,
 * the setting and the alarm together. fire triggers the reminder and counts posted notifications,
 * so each silent case must leave that count at zero.
 */
package com.brimetec.bigagio.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.brimetec.bigagio.PointsJobs;
import com.brimetec.bigagio.R;
import com.brimetec.bigagio.activity.GetAwardActivity;
import com.brimetec.bigagio.activity.ShakeJobTest;
import com.brimetec.bigagio.activity.ShakeShakeActivity;
import com.brimetec.bigagio.activity.SignInJobTest;
import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.tool.ReminderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

/** The daily shake reminder: its one setting, the alarm it sets, and when the alarm stays silent. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest extends PointsJobs {

	static AlarmManager alarms() {
		return RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
	}

	/** The reminder's state as the screens show it and as the alarm manager holds it. */
	static String state(GetAwardActivity award) {
		// This is null when nothing is scheduled; the time 0 set in that case is never read, since
		// the string then says "no alarm".
		ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm == null ? 0 : alarm.triggerAtTime);
		return award.findViewById(R.id.award_remind_tv).isSelected() + " "
				+ award.findViewById(R.id.omission_remind_tv).isSelected() + " "
				+ TbkApplication.getInstance().getPreferences().getBoolean("sign_reminder", true) + " "
				+ (alarm == null ? "no alarm" : at.get(Calendar.HOUR_OF_DAY) + ":00 every "
						+ alarm.interval / AlarmManager.INTERVAL_HOUR + "h "
						+ shadowOf(alarm.operation).getSavedIntent().getAction());
	}

	@Test
	public void signAndShakeScreensSwitchOneSettingAndTheDailyAlarm() {
		GetAwardActivity award = SignInJobTest.open("13900000351", "Integral", 0);
		// At first the setting reads on, yet no alarm is set. A click on either view flips both
		// views, the preference and the alarm together.
		assertEquals("true true true no alarm", state(award));
		award.findViewById(R.id.award_remind_tv).performClick();
		assertEquals("false false false no alarm", state(award));
		award.findViewById(R.id.omission_remind_tv).performClick();
		assertEquals("true true true 20:00 every 24h " + AlarmReceiver.shakeAlarmAction, state(award));

		ShakeShakeActivity shake = show(ShakeShakeActivity.class, null);
		// The shake screen's notice switches the same setting off. A new GetAwardActivity reads it
		// back, and the checkbox on a new shake screen shows it and turns it on again.
		shake.findViewById(R.id.ll_shake_notice).performClick();
		GetAwardActivity again = show(GetAwardActivity.class, null);
		assertEquals("false false false no alarm", state(again));
		CheckBox box = show(ShakeShakeActivity.class, null).findViewById(R.id.shake_cb);
		assertEquals(false, box.isChecked());
		box.setChecked(true);
		assertEquals("true true true 20:00 every 24h " + AlarmReceiver.shakeAlarmAction,
				state(show(GetAwardActivity.class, null)));
	}

	/** Fires the reminder, lets its work run out, and answers how many notifications are posted. */
	static int fire() {
		ShakeJobTest.fireReminder();
		// Lets the reminder's work finish before the count is taken.
		settle();
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).size();
	}

	@Test
	public void alarmStaysSilentWhenOffOnTheShakeScreenOrWithNoShakesLeft() {
		server.store().addUser("13900000352", "secret1").put("ShakeCount", 1);
		logIn("13900000352", "secret1");
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences settings = TbkApplication.getInstance().getPreferences();
		// The alarm is opened once, and each case then changes one condition before firing.
		ReminderManager.openReminder();

		settings.edit().putBoolean("sign_reminder", false).commit();
		assertEquals(0, fire());
		settings.edit().putBoolean("sign_reminder", true).commit();
		ActivityManager.RunningTaskInfo onTop = new ActivityManager.RunningTaskInfo();
		onTop.topActivity = new ComponentName(app, ShakeShakeActivity.class);
		// Puts the shake screen on top of the running tasks, one case where the reminder stays
		// silent.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(onTop));
		assertEquals(0, fire());
		// Clears the tasks so the last case turns only on the zero shake count.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of());
		server.store().userByPhone("13900000352").put("ShakeCount", 0);
		assertEquals(0, fire());
	}
}
