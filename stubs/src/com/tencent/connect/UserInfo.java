/*
 * Stand-in for the Tencent QQ SDK's UserInfo (not served by any registry). It reports the profile
 * of the signed-in QQ account, later on the main thread, from the system properties
 * "stub.qq.nickname", "stub.qq.gender" (男 or 女), "stub.qq.province", "stub.qq.city" and
 * "stub.qq.figureurl_qq_2" (avatar URL); without a valid session it reports an error.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private static final String[] PROFILE_KEYS = {"nickname", "gender", "province", "city", "figureurl_qq_2"};

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!token.isSessionValid()) {
                listener.onError(new UiError(-1, "not signed in to QQ"));
                return;
            }
            try {
                JSONObject profile = new JSONObject();
                for (String key : PROFILE_KEYS) {
                    profile.put(key, System.getProperty("stub.qq." + key, ""));
                }
                listener.onComplete(profile);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage()));
            }
        });
    }
}
