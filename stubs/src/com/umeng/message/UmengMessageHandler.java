/*
 * Stand-in for the Umeng push SDK's UmengMessageHandler (not served by any registry): the base of
 * the app's handler for push messages. handleMessage hands a custom message to
 * dealWithCustomMessage, which by default ignores it; the notifications the Umeng console sends
 * (display_type "notification") are not rebuilt and are dropped. A null from getNotification
 * means the SDK's own default notification.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void handleMessage(Context context, UMessage message) {
        if ("custom".equals(message.display_type)) {
            dealWithCustomMessage(context, message);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public Notification getNotification(Context context, UMessage message) {
        return null;
    }
}
