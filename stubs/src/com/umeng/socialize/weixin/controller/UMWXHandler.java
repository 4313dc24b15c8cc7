/*
 * Stand-in for the Umeng social SDK's UMWXHandler (not served by any registry), WeChat's part of
 * it. The WeChat client counts as installed when a WeChat account is set: the system property
 * "stub.weixin.openid", with the profile in "stub.weixin.unionid", "stub.weixin.nickname",
 * "stub.weixin.sex" (1 male, 2 female), "stub.weixin.province", "stub.weixin.city",
 * "stub.weixin.country" and "stub.weixin.headimgurl".
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class UMWXHandler {

    private static final String[] PROFILE_KEYS = {"openid", "unionid", "nickname", "sex", "province", "city", "country", "headimgurl"};

    private final Context context;
    private final String appId;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
    }

    /** The set account's profile, each key present ("" if unset, sex "0" = unknown), or null. */
    public static Map<String, Object> account() {
        if (System.getProperty("stub.weixin.openid", "").isEmpty()) {
            return null;
        }
        Map<String, Object> profile = new HashMap<>();
        for (String key : PROFILE_KEYS) {
            profile.put(key, System.getProperty("stub.weixin." + key, key.equals("sex") ? "0" : ""));
        }
        return profile;
    }

    public void addToSocialSDK() {
    }

    public void setRefreshTokenAvailable(boolean available) {
    }

    public boolean isClientInstalled() {
        return account() != null;
    }

    public IWXAPI getWXApi() {
        return WXAPIFactory.createWXAPI(context, appId, true);
    }
}
