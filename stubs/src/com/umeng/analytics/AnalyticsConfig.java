/*
 * Stand-in for the Umeng analytics SDK's AnalyticsConfig (not served by any registry). Analytics
 * records nothing here, so the channel it is given is not kept.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setChannel(String channel) {
    }
}
