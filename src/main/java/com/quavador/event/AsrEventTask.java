/*
 * Handles speech recognition result events. onEvent first records the event's recordId on the
 * session, then runs the helpers in order, stopping when one returns false. With external
 * recognition on, only the cleaned speech is written, plus an end-of-session flag on the final
 * event. Otherwise events whose sessionId differs from the session's are dropped, and matching
 * ones get their cleaned speech and recordId copied into the result.
 */
package com.quavador.event;

import android.text.TextUtils;

import com.quavador.config.Config;
import com.quavador.dm.BaseEventHandler;
import com.quavador.util2.TextSegmenter;
import com.quavador.common.ConstantsHelper;
import com.quavador.bus3.BusLogger;

import org.json.JSONObject;

/**
 * asr识别结果事件处理
 */
public class AsrEventTask extends BaseEventHandler {

    public static final String EVENT_ASR = ConstantsHelper.getTag("qsg_EventAsr");

    @Override
    public void onEvent(JSONObject resultObj, JSONObject eventObj) throws Exception {
        // This runs before any check, so lastEvent changes even for events that are later dropped.
        session.lastEvent = eventObj.optString("recordId");

        if (!handleExternalAsr(resultObj, eventObj)) return;
        if (!checkSessionId(resultObj, eventObj)) return;
        putSpeechResult(resultObj, eventObj);
    }

    public boolean handleExternalAsr(JSONObject resultObj, JSONObject eventObj) throws Exception {
        if (Config.useExternalAsr) {
            // On the final event, recordId is replaced with the session tag and the dialog is
            // asked to end.
            if (eventObj.optInt("eof") == 1) {
                eventObj.put("recordId", session.sessionTag);
                resultObj.put("shouldEndSession", true);
            }

            resultObj.put("speech", TextSegmenter.stripSpacesJson(eventObj));
            // Returning false stops onEvent here, so the session check and the recordId copy never
            // run on this path.
            return false;
        }
        return true;
    }

    public boolean checkSessionId(JSONObject resultObj, JSONObject eventObj) throws Exception {
        // optString gives "" for a missing key, and equals(null, "") is false, so every event is
        // dropped while session.sessionId is null.
        if (!TextUtils.equals(session.sessionId, eventObj.optString("sessionId"))) {
            // drop the mismatched event
            BusLogger.logFailure(EVENT_ASR, "invalid sessionId, drop asr");
            return false;
        }
        return true;
    }

    public boolean putSpeechResult(JSONObject resultObj, JSONObject eventObj) throws Exception {
        resultObj.put("speech", TextSegmenter.stripSpacesJson(eventObj));
        resultObj.put("recordId", eventObj.optString("recordId"));
        return true;
    }
}
