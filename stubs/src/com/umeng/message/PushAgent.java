/*
 * Stand-in for the Umeng push SDK's PushAgent (not served by any registry). The push service is
 * not rebuilt: enabling registers the device (see UmengRegistrar) and hands the device token to the
 * callback on the main thread; no message arrives from outside, so the other settings do nothing.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void enable() {
        UmengRegistrar.register(context);
    }

    public void enable(IUmengRegisterCallback callback) {
        String token = UmengRegistrar.register(context);
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegistered(token));
    }

    public void disable() {
    }

    public String getRegistrationId() {
        return UmengRegistrar.getRegistrationId(context);
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setMessageChannel(String channel) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }
}
