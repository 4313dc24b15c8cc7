/*
 * Stand-in for the Umeng push SDK's UmengRegistrar (not served by any registry). The push service
 * is not rebuilt: registering gives the device a token that it keeps (in its own preferences),
 * taken from the system property "stub.push.deviceToken" when set, else a random one.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

    /** The device token, or "" before the device is registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString("device_token", "");
    }

    static String register(Context context) {
        String token = getRegistrationId(context);
        if (token.isEmpty()) {
            token = System.getProperty("stub.push.deviceToken", UUID.randomUUID().toString().replace("-", ""));
            prefs(context).edit().putString("device_token", token).commit();
        }
        return token;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_push_stub", Context.MODE_PRIVATE);
    }
}
