/*
 * Stand-in for the Tencent QQ SDK's QQToken (not served by any registry): the QQ session of one
 * app id (its access token and the signed-in account's openid), shared by its Tencent and QQAuth
 * objects.
 */
package com.tencent.connect.auth;

public class QQToken {

    private String accessToken;
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }
}
