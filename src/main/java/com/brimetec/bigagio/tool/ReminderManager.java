/*
 * Sets and cancels a daily repeating alarm that broadcasts to AlarmReceiver. Both paths build the
 * same PendingIntent, so closeReminder cancels what openReminder set, and calling openReminder
 * again replaces the earlier schedule.
 */
package com.brimetec.bigagio.tool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brimetec.bigagio.base.TbkApplication;
import com.brimetec.bigagio.receiver.AlarmReceiver;

import java.util.Calendar;

/**
 * 摇奖提醒：每天 REMIND_HOUR 点发一次 AlarmReceiver 收的广播。
 */
public class ReminderManager {
	private static final int REMIND_HOUR = 20;

	/** 打开提醒（已打开时重新定时） */
	public static void openReminder() {
		Context context = TbkApplication.getInstance().getAppContext();
		Calendar first = Calendar.getInstance();
		first.set(Calendar.HOUR_OF_DAY, REMIND_HOUR);
		first.set(Calendar.MINUTE, 0);
		first.set(Calendar.SECOND, 0);
		first.set(Calendar.MILLISECOND, 0);
		// If today's REMIND_HOUR has passed or is exactly now, the first alarm moves to tomorrow:
		// at 21:15 it is set for 20:00 the next day, at 19:00 for 20:00 today.
		if (first.getTimeInMillis() <= System.currentTimeMillis()) {
			first.add(Calendar.DAY_OF_MONTH, 1);
		}
		alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, alarmIntent(context));
	}

	public static void closeReminder() {
		Context context = TbkApplication.getInstance().getAppContext();
		alarmManager(context).cancel(alarmIntent(context));
	}

	private static AlarmManager alarmManager(Context context) {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent alarmIntent(Context context) {
		Intent intent = new Intent(AlarmReceiver.shakeAlarmAction);
		intent.setClass(context, AlarmReceiver.class);
		// Request code 0 with the same action and target class yields a matching PendingIntent on
		// each call, which FLAG_UPDATE_CURRENT reuses.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
