/*
 * Stand-in for the Umeng push SDK's UMessage (not served by any registry): one push message, of
 * which the app reads the custom payload.
 */
package com.umeng.message.entity;

public class UMessage {

    public String custom;
}
