/*
 * Base for handlers of dialog events named by the constants below. A DmHandler hands itself in
 * through setSession; subclasses implement onEvent and use the helpers to tag outgoing JSON with
 * that session's id or with an error origin.
 */
package com.quavador.dm;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEventHandler {
    public static final String eventDm = "event.dm";
    public static final String eventRt = "event.rt";
    public static final String eventWakeup = "event.wakeup";
    public static final String eventAsr = "event.asr";
    public static final String eventNetwork = "event.network";
    public static final String eventAuthInvalid = "event.auth.invalid";
    public static final String eventExceedUsage = "event.exceed.usage";
    public static final String eventDmTimeout = "event.dm.timeout";
    public static final String eventTtsTimeout = "event.tts.timeout";
    public static final String eventAudioTimeout = "event.audio.timeout";
    public static final String eventOneshot = "event.oneshot";

    /**
     * Must be set before addSessionId runs, because that method reads session.sessionId without a
     * null check.
     */
    public DmHandler session;

    public void setSession(DmHandler s) {
        session = s;
    }

    public abstract void onEvent(JSONObject event, JSONObject data) throws Exception;

    /**
     * Runs onEvent and always returns null; subclasses can override it to return a reply object.
     */
    public JSONObject handle(JSONObject event, JSONObject data) throws Exception {
        onEvent(event, data);
        return null;
    }

    public void onReset() {
    }

    /**
     * Null data is ignored. If the session id is null, JSONObject.put removes the sessionId key
     * instead of writing a value.
     */
    public void addSessionId(JSONObject data) {
        if (data != null) {
            try {
                data.put("sessionId", session.sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks data as coming from the error path by setting from to cdm.error; null data is ignored.
     */
    public void addErrorFrom(JSONObject data) {
        if (data != null) {
            try {
                data.put("from", "cdm.error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
