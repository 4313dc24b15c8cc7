/*
 * Stand-in for the Umeng push SDK's UmengMessageHandler (not served by any registry): the base of
 * the app's handler for push messages. By default a custom message is ignored, and a null
 * notification means the SDK's own default one.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public Notification getNotification(Context context, UMessage message) {
        return null;
    }
}
