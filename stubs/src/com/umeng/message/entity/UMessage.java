/*
 * Stand-in for the Umeng push SDK's UMessage (not served by any registry): one push message read
 * from Umeng's message format, of which the app reads the custom payload.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {

    public String msg_id;
    public String display_type;
    public String custom;

    public UMessage(JSONObject message) throws JSONException {
        msg_id = message.optString("msg_id");
        display_type = message.getString("display_type");
        custom = message.getJSONObject("body").optString("custom");
    }
}
