/*
 * Asks the server for the current user's info and, when the reply shows shake chances left, shows
 * a notification whose intent opens the shake screen. The task is its own ApiCallback, so run
 * hands this to UserApi.getInfo and the reply arrives in success.
 */
package com.brimetec.bigagio.receiver;

import android.content.Context;

import com.brimetec.bigagio.activity.ActivityIntents;
import com.brimetec.bigagio.api.UserApi;
import com.brimetec.bigagio.callback.ApiCallback;
import com.brimetec.bigagio.unit.UserInfo;

/**
 * 摇奖提醒：向服务器取用户信息，今天还有摇奖次数时显示提醒通知（打开摇一摇）。
 */
class ShakeTask extends ApiCallback<UserInfo> implements Runnable {
	private final AlarmReceiver receiver;
	private final Context notifyContext;

	/**
	 * context goes to the ApiCallback base, while notifyContext is the one used to build the
	 * intent and show the notification.
	 */
	ShakeTask(AlarmReceiver receiver, Context context, Class<UserInfo> cls, Context notifyContext) {
		super(context, cls);
		this.receiver = receiver;
		this.notifyContext = notifyContext;
	}

	@Override
	public void run() {
		UserApi.getInfo(this);
	}

	@Override
	public void success(UserInfo userInfo) {
		super.success(userInfo);
		// A null reply, or a shake count of zero or less, shows nothing.
		if (userInfo != null && userInfo.getShakeCount() > 0) {
			receiver.showNotification(notifyContext, ActivityIntents.createShakeIntent(notifyContext,
					userInfo.getShakeCount(), userInfo.getZhiFuBao(), userInfo.getWithdrawCount()));
		}
	}
}
