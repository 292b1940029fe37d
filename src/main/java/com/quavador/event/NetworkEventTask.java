/*
 * Builds the result for network state events, but only while a dialog is active. When netvalid is
 * "false", it sets an offline reply (configured text or a built-in fallback) as both nlg and
 * audioText, attaches error 071303, and asks the session to end with an error reason. Then, in
 * cloud mode with no network type, it loads the custom audio list. Unless some entry's name equals
 * the current nlg, it strips nlg and speakUrl from the result.
 */
package com.quavador.event;

import android.text.TextUtils;

import com.quavador.dm.BaseEventHandler;
import com.quavador.handler.ErrorFactory;
import com.quavador.common.ConstantsHelper;
import com.quavador.audio.CustomAudioHelper;
import com.quavador.config.TextEncoder;
import com.quavador.bus3.BusLogger;
import com.quavador.util.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络状态事件处理，离线时返回对应的提示信息
 */
public class NetworkEventTask extends BaseEventHandler {

    public static final String EVENT_NETWORK = ConstantsHelper.getTag("qsg_EventNetwork");

    @Override
    public void onEvent(JSONObject resultObj, JSONObject eventObj) throws Exception {
        if (TextUtils.isEmpty(session.sessionId)) {
            BusLogger.logFailure(EVENT_NETWORK, "doNetworkTask not in dialog, return...");
            return;
        }

        // netvalid is compared as the string "false", so an event without that key gets no offline
        // reply.
        if (TextUtils.equals(eventObj.optString("netvalid"), "false")
                && !TextUtils.isEmpty(session.sessionId)) {
            String offlineNlg = TextEncoder.getText("offlineWords");
            if (TextUtils.isEmpty(offlineNlg)) {
                offlineNlg = "网络离线了，我听不懂你说什么";
            }

            resultObj.put("nlg", offlineNlg);
            resultObj.put("audioText", offlineNlg);
            // The error object is built before the result's session id and error source are added,
            // and its errDetail is copied from the event.
            JSONObject errJson = ErrorFactory.getInstance().create("071303");
            errJson.put("errDetail", eventObj.opt("errDetail"));
            resultObj.put("error", errJson);
            resultObj.put("shouldEndSession", true);
            // addSessionId and addErrorFrom run before endSessionReason is added, so they see the
            // result without it.
            addSessionId(resultObj);
            addErrorFrom(resultObj);
            JSONObject endSessionJson = new JSONObject();
            endSessionJson.put("reason", "error");
            // errMsg is derived from errJson by the helper and stored in the end-reason object
            // that holds the same errDetail.
            endSessionJson.put("errMsg", StringUtils2.errMsgOf(errJson, "errId", endSessionJson, "errId", "errMsg"));
            endSessionJson.put("errDetail", eventObj.opt("errDetail"));
            resultObj.put("endSessionReason", endSessionJson);
        }

        String mode = eventObj.optString("mode");
        String networkType = eventObj.optString("networktype");
        BusLogger.debug(EVENT_NETWORK, "doNetworkTask mode = " + mode + ", networktype = "
                + networkType);

        // Both the word "none" and the literal text "null" count as having no network.
        if (TextUtils.equals(mode, "cloud") && (TextUtils.equals(networkType, "none")
                || TextUtils.equals(networkType, "null"))) {
            String customAudioInfo = CustomAudioHelper.loadCustomAudio(session.busClient);
            // When logCheck returns true, onEvent returns here, and any offline reply set above
            // stays in the result unchanged.
            if (StringUtils2.logCheck("doNetworkTask customAudioJson = ", customAudioInfo,
                    EVENT_NETWORK, customAudioInfo)) return;
            JSONArray customAudioArray = new JSONArray(customAudioInfo);
            boolean contain = false;
            // The scan stops at the first entry whose name matches, and null entries are skipped.
            for (int i = 0; i < customAudioArray.length(); i++) {
                JSONObject audioObj = customAudioArray.getJSONObject(i);
                if (audioObj == null) {
                    continue;
                }
                // When no offline reply was set, nlg reads as "", so only an entry with an empty
                // or missing name can match.
                if (TextUtils.equals(audioObj.optString("name"),
                        resultObj.optString("nlg"))) {
                    contain = true;
                    BusLogger.debug(EVENT_NETWORK, "doNetworkTask getCustomAudio matched, name = "
                            + audioObj.optString("name") + ", path = "
                            + audioObj.optString("path"));
                    break;
                }
            }
            // Without a matching custom audio entry, nlg and speakUrl are removed so nothing is
            // spoken; audioText is left in place.
            if (!contain) {
                resultObj.remove("nlg");
                resultObj.remove("speakUrl");
            }
        }

    }


}
