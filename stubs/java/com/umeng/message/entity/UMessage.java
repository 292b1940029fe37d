// Stand-in for the Umeng push SDK (com.umeng.message), not served by any registry: a push message
// read from its JSON form ({"msg_id":..., "body":{"title","text","after_open","activity","custom"}}).
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public static final String AFTER_OPEN_APP = "go_app";
    public static final String AFTER_OPEN_ACTIVITY = "go_activity";
    public static final String AFTER_OPEN_CUSTOM = "go_custom";

    public final JSONObject raw;
    public String msg_id;
    public String title;
    public String text;
    public String after_open;
    public String activity;
    public String custom;

    /**
     * Only the fields listed here are read; other keys stay reachable only through raw.
     */
    public UMessage(JSONObject raw) {
        this.raw = raw;
        if (raw == null) {
            return;
        }
        msg_id = raw.optString("msg_id");
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            title = body.optString("title");
            text = body.optString("text");
            after_open = body.optString("after_open");
            activity = body.optString("activity");
            Object c = body.opt("custom");
            custom = c == null ? null : c.toString();
        }
    }
}
