/*
 * Stand-in for the Umeng social SDK's UMSocialService (not served by any registry). The WeChat
 * sign-in and share services are not rebuilt: the WeChat account is the one set in the system
 * properties "stub.weixin.*" (see UMWXHandler). A sign-in authorises that account, a profile fetch
 * reports its profile, a share reports 200 to the listener; without an account each one fails.
 * Outcomes come later on the main thread, as from the real service.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UMSocialService {

    private static final int SUCCESS = 200;
    private static final int FAILURE = 40000;

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);
    private String shareContent;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, Object> account = UMWXHandler.account();
        later(() -> {
            if (account == null) {
                listener.onError(new SocializeException("no WeChat account is set"), platform);
                return;
            }
            authorized.add(platform);
            Bundle value = new Bundle();
            value.putString("uid", (String) account.get("openid"));
            value.putString("openid", (String) account.get("openid"));
            value.putString("access_token", UUID.randomUUID().toString());
            listener.onComplete(value, platform);
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        Map<String, Object> account = UMWXHandler.account();
        later(() -> {
            if (account != null && authorized.contains(platform)) {
                listener.onComplete(SUCCESS, account);
            } else {
                listener.onComplete(FAILURE, null);
            }
        });
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        authorized.remove(platform);
        later(() -> listener.onComplete(SUCCESS, entity));
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    /** Shares to WeChat, the one platform the app sets up; nothing leaves the device. */
    public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
        SocializeConfig.setSelectedPlatfrom(SHARE_MEDIA.WEIXIN);
        listener.onStart();
        int status = UMWXHandler.account() != null ? SUCCESS : FAILURE;
        Log.i("UMSocialService", "share to WEIXIN: " + shareContent + " -> " + status);
        later(() -> listener.onComplete(SHARE_MEDIA.WEIXIN, status, entity));
    }

    private static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
