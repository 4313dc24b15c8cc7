/*
 * Stand-in for the Umeng social SDK's SHARE_MEDIA (not served by any registry): the platforms a
 * sign-in or share goes to. The app uses WeChat only.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
