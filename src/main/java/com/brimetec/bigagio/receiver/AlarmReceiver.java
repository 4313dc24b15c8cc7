/*
 * Handles the shake alarm broadcast by ignoring other actions, skipping while ShakeShakeActivity
 * is on top or the shake alarm setting is off, and otherwise handing a ShakeTask to TaskExecutor.
 * showNotification separately posts a tappable notification that opens the given intent with a
 * type extra of 4.
 */
package com.brimetec.bigagio.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.brimetec.bigagio.R;
import com.brimetec.bigagio.tool.TaskExecutor;
import com.brimetec.bigagio.common.SettingsManager;
import com.brimetec.bigagio.unit.UserInfo;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    // 定时摇奖
    public static final String shakeAlarmAction = "com.brimetec.bigagio.shake_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!shakeAlarmAction.equals(intent.getAction())) {
            return;
        }
        // Compares the full class name of the foreground task's top activity; a null name never
        // matches, so the task still starts.
        if ("com.brimetec.bigagio.activity.ShakeShakeActivity".equals(getTopActivityClassName(context))) {
            return;
        }
        if (!SettingsManager.getInstance().isShakeAlarmEnabled()) {
            return;
        }

        startShakeTask(context);
    }

    final void showNotification(Context context, Intent intent) {
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
            // The PendingIntent is launched from outside any activity, so it needs the new-task
            // flag to start one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 4);
            // Request code 99 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
            // replaces its extras with the latest intent's.
            PendingIntent pi = PendingIntent.getActivity(
                    context, 99, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notifyBuilder.setContentTitle("摇奖")
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentText("亲,今天还没有摇奖呦")
                    .setContentIntent(pi);
            Notification notification = notifyBuilder.build();
            // Auto-cancel removes the notification once the user taps it.
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            // The fixed id 100 makes each call replace the earlier notification rather than add
            // another.
            nm.notify(100, notification);
        } catch (Exception e) {
        }
    }

    private String getTopActivityClassName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 得到当前界面的装载列表
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        // Only the most recent task is asked for, and an empty list or a missing top activity
        // yields null.
        if (rti == null || rti.isEmpty() || rti.get(0).topActivity == null) {
            return null;
        }
        ActivityManager.RunningTaskInfo cinfo = rti.get(0);
        return cinfo.topActivity.getClassName();
    }

    private void startShakeTask(Context context) {
        // 创建并执行任务
        TaskExecutor.execute(new ShakeTask(this, context, UserInfo.class, context));
    }
}
