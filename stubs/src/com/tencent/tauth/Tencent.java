/*
 * Stand-in for the Tencent QQ SDK's Tencent (not served by any registry). QQ sign-in is not
 * rebuilt: login authorises the QQ account set in the system property "stub.qq.openid" (its profile
 * in the other "stub.qq.*" properties, see UserInfo) and reports its openid and a new access token
 * to the listener later on the main thread; with no account set it reports an error.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private final QQToken token;

    private Tencent(QQToken token) {
        this.token = token;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(QQAuth.createInstance(appId, context).getQQToken());
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String openId = System.getProperty("stub.qq.openid", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (openId.isEmpty()) {
                listener.onError(new UiError(-1, "no QQ account is set"));
                return;
            }
            token.setAccessToken(UUID.randomUUID().toString());
            token.setOpenId(openId);
            try {
                listener.onComplete(new JSONObject().put("openid", openId).put("access_token", token.getAccessToken()));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
    }
}
