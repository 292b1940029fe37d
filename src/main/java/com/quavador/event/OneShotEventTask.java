/*
 * Handles one-shot wake events, branching on the event's round number. Round 0 publishes the
 * current session id on the wake-upload topic and marks a new session. It then either opens
 * listening for quickstart or passes the wake word through, optionally segmented and cached per
 * word. Round 1 opens listening with the event's greeting, or a notice tip for an empty quickstart
 * greeting. Round 2 ends the session with error 071304 unless dialog routing is "partner", and any
 * other round leaves the result untouched.
 */
package com.quavador.event;

import android.text.TextUtils;

import com.quavador.config.Config;
import com.quavador.dm.BaseEventHandler;
import com.quavador.handler.ErrorFactory;
import com.quavador.util2.TextSegmenter;
import com.quavador.common.ConstantsHelper;
import com.quavador.bus.WakeupTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * oneshot事件处理
 */
public class OneShotEventTask extends BaseEventHandler {

    public static final String EVENT_ONESHOT = ConstantsHelper.getTag("qsg_EventOneShot");

    /**
     * Replaced with a new object on every event; it is only filled and published in round 0.
     */
    public JSONObject wkupJson;

    /**
     * Maps a raw wake word to its joined-segment form; entries are only ever added, one per
     * distinct word.
     */
    public Map<String, String> oneshotWordCache = new HashMap<>();

    @Override
    public void onEvent(JSONObject resultObj, JSONObject eventObj) throws Exception {
        String from = eventObj.optString("type");
        // optInt yields 0 when round is missing, so such events take the round 0 path.
        int round = eventObj.optInt("round");
        String oriWkupWord = eventObj.optString("word");

        wkupJson = new JSONObject();
        if (round == 0) {
            BusLogger.debug(EVENT_ONESHOT, "RESTARTDIALOG = " + Config.restartDialog);
            wkupJson.put("sessionId", session.sessionId);
            wkupJson.put("set_session_id", true);
            WakeupTopicUtil.publishUploadWakeup(session.busClient, wkupJson.toString(), null, null);
            session.newSession = true;
            resultObj.put("sessionId", session.sessionId);

            if (TextUtils.equals("quickstart", from)) {
                resultObj.put("listen", "on");
            } else if (Config.useOneshotWordCache && !TextUtils.isEmpty(oriWkupWord)) {
                // Segmentation runs once per word; later events with the same word reuse the
                // cached string.
                if (!oneshotWordCache.containsKey(oriWkupWord)) {
                    oneshotWordCache.put(oriWkupWord, TextSegmenter.joinSegments(oriWkupWord));
                }
                resultObj.put("oneshot", oneshotWordCache.get(oriWkupWord));
                resultObj.put("oriWkupWord", oriWkupWord);
            } else {
                resultObj.put("oneshot", oriWkupWord);
            }
        } else if (round == 1) {
            resultObj.put("from", "oneshot.major");
            resultObj.put("listen", "on");
            resultObj.put("nlg", eventObj.optString("greeting"));
            session.newSession = true;
            // The notice tip is set only for quickstart, and only when the greeting put just above
            // is empty.
            if (TextUtils.equals("quickstart", from) && TextUtils.isEmpty(resultObj.optString("nlg"))) {
                resultObj.put("tips", "notice");
            }
        } else if (round == 2) {
            // With partner routing, round 2 only logs, and the result gets no end flag or reason.
            if (TextUtils.equals(Config.dmRouter, "partner")) {
                BusLogger.logFailure(EVENT_ONESHOT, "doOneshotTask mDmRouter is partner, return...");
            } else {
                resultObj.put("shouldEndSession", true);
                JSONObject errJson = ErrorFactory.getInstance().create("071304");
                JSONObject endSessionJson = new JSONObject();
                endSessionJson.put("reason", "error");
                endSessionJson.put("errMsg", StringUtils2.errMsgOf(errJson, "errId", endSessionJson, "errId", "errMsg"));
                resultObj.put("endSessionReason", endSessionJson);
            }
        }
    }
}
