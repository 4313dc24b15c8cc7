/*
 * Stand-in for the Umeng social SDK's UMSsoHandler (not served by any registry): the base of a
 * platform's single sign-on, which takes the result of the platform's own sign-in screen.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
