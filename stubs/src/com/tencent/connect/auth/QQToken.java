/*
 * Stand-in for the Tencent QQ SDK's QQToken (not served by any registry): the QQ session of one
 * app id, shared by its Tencent and QQAuth objects.
 */
package com.tencent.connect.auth;

public class QQToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }
}
