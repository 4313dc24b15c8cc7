/*
 * Stand-in for the Umeng social SDK's SocializeConfig (not served by any registry): knows the
 * platform of the share under way. Its stand-in sign-ins answer at once, so no SSO handler ever
 * waits for an activity result.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private static SHARE_MEDIA selectedPlatform;

    public static SHARE_MEDIA getSelectedPlatfrom() {
        return selectedPlatform;
    }

    public static void setSelectedPlatfrom(SHARE_MEDIA platform) {
        selectedPlatform = platform;
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
