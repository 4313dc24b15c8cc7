/*
 * Stand-in for the Umeng push SDK's PushAgent (not served by any registry). The push service is
 * not rebuilt: enabling registers the device (see UmengRegistrar) and hands the device token to the
 * callback on the main thread; whether push is on is kept, as the SDK keeps it, in the device's
 * preferences. What the service sends arrives through deliver(), which has no counterpart in the
 * SDK: a message in Umeng's format reaches the message handler on the main thread while push is on.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAgent {

    private static PushAgent instance;
    private final Context context;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application (a test's new application gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void enable() {
        UmengRegistrar.register(context);
        UmengRegistrar.prefs(context).edit().putBoolean("enabled", true).commit();
    }

    public void enable(IUmengRegisterCallback callback) {
        enable();
        String token = UmengRegistrar.getRegistrationId(context);
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegistered(token));
    }

    public void disable() {
        UmengRegistrar.prefs(context).edit().putBoolean("enabled", false).commit();
    }

    public boolean isEnabled() {
        return UmengRegistrar.prefs(context).getBoolean("enabled", false);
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
        messageHandler = handler;
    }

    /**
     * The push service sends this device a message, e.g.
     * {"msg_id":"1","display_type":"custom","body":{"custom":"..."}}; dropped while push is off.
     */
    public void deliver(String message) throws JSONException {
        UMessage received = new UMessage(new JSONObject(message));
        if (isEnabled()) {
            new Handler(Looper.getMainLooper()).post(() -> messageHandler.handleMessage(context, received));
        }
    }
}
