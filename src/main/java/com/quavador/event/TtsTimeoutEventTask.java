/*
 * Handles a speech playback timeout during an active dialog and does nothing outside one. It puts
 * the configured or fallback reply text and error 071301 into the result, requests an end of
 * session with an error reason, and then clears the session id.
 */
package com.quavador.event;

import android.text.TextUtils;

import com.quavador.config.TextEncoder;
import com.quavador.dm.BaseEventHandler;
import com.quavador.handler.ErrorFactory;
import com.quavador.common.ConstantsHelper;
import com.quavador.bus3.BusLogger;
import com.quavador.util.StringUtils2;

import org.json.JSONObject;

/**
 * tts播放超时事件处理
 */
public class TtsTimeoutEventTask extends BaseEventHandler {
    public static final String EVENT_TTS_TIMEOUT = ConstantsHelper.getTag("qsg_EventTtsTimeout");

    @Override
    public void onEvent(JSONObject resultObj, JSONObject eventObj) throws Exception {
        if (TextUtils.isEmpty(session.sessionId)) {
            BusLogger.debug(EVENT_TTS_TIMEOUT, "doTtsTimeoutTask not in dialog, return...");
            return;
        }

        String nlg = TextEncoder.getText("ttstimeout");
        if (TextUtils.isEmpty(nlg)) {
            nlg = "网络不给力，我没法说话了";
        }

        resultObj.put("nlg", nlg);
        JSONObject errJson = ErrorFactory.getInstance().create("071301");
        resultObj.put("error", errJson);
        resultObj.put("shouldEndSession", true);
        JSONObject endSessionJson = new JSONObject();
        endSessionJson.put("reason", "error");
        endSessionJson.put("errMsg", StringUtils2.errMsgOf(errJson, "errId", endSessionJson, "errId", "errMsg"));
        resultObj.put("endSessionReason", endSessionJson);
        // Once cleared, later network and timeout events return early, and recognition events fail
        // the session id check and are dropped.
        session.sessionId = null;
    }


}
