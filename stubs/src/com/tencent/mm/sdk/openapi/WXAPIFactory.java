/*
 * Stand-in for the WeChat SDK's WXAPIFactory (not served by any registry). The WeChat client is not
 * rebuilt: the stand-in client registers any app and supports the API whenever it counts as
 * installed, that is when a WeChat account is set (see UMWXHandler).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.umeng.socialize.weixin.controller.UMWXHandler;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String registeredAppId) {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return UMWXHandler.account() != null;
            }
        };
    }
}
