/*
 * Stand-in for the Tencent QQ SDK's QQAuth (not served by any registry): the QQ session of an app
 * id, valid from a sign-in (Tencent.login) until logout.
 */
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {

    private static final Map<String, QQToken> TOKENS = new HashMap<>();
    private final QQToken token;

    private QQAuth(QQToken token) {
        this.token = token;
    }

    public static synchronized QQAuth createInstance(String appId, Context context) {
        QQToken token = TOKENS.get(appId);
        if (token == null) {
            token = new QQToken();
            TOKENS.put(appId, token);
        }
        return new QQAuth(token);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void logout(Context context) {
        token.setAccessToken(null);
    }
}
