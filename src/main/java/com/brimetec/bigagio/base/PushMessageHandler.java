/*
 * Routes Umeng custom push messages to the application: each one is tracked as clicked, logged,
 * and its custom payload is handed to TbkApplication.handlePushMessage, which parses it and posts
 * notifications, while notification building keeps the default.
 */
package com.brimetec.bigagio.base;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

class PushMessageHandler extends UmengMessageHandler {
	final TbkApplication app;

	PushMessageHandler(TbkApplication application) {
		app = application;
	}

	@Override
	public void dealWithCustomMessage(Context context, UMessage message) {
		UTrack.getInstance(app.getApplicationContext()).trackMsgClick(message);
		Log.e("custom", "自定义消息:" + message.custom + " ");
		app.handlePushMessage(message.custom);
	}

	@Override
	public Notification getNotification(Context context, UMessage msg) {
		return super.getNotification(context, msg);
	}
}
