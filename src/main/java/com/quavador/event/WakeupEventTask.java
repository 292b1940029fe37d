/*
 * Turns wake events into dialog results by wake type. onEvent sets speech from the wake word,
 * creates requestJson carrying the current session id, and then dispatches to one handler; an
 * unknown type gets only the speech. The major, avatar-click and partner handlers each add their
 * own field to requestJson and publish it on the wake-upload topic, so requestJson must be built
 * before dispatch. Command and hotword choose between listening and ending the session from
 * isDelayListening, should_wkup and dialog_state. Interrupt only copies the word and session id.
 */
package com.quavador.event;

import android.text.TextUtils;

import com.quavador.config.Config;
import com.quavador.config.EventFactory;
import com.quavador.dm.BaseEventHandler;
import com.quavador.common.ConstantsHelper;
import com.quavador.json.JsonBuilder;
import com.quavador.bus.WakeupTopicUtil;
import com.quavador.util.StringUtils2;

import org.json.JSONObject;

/**
 * 唤醒事件处理，按唤醒类型分别处理
 */
public class WakeupEventTask extends BaseEventHandler {

    public static final String EVENT_WAKEUP = ConstantsHelper.getTag("qsg_EventWakeup");

    /**
     * Rebuilt on each onEvent; a handler called directly without onEvent sees the previous event's
     * request or null.
     */
    public JSONObject requestJson;

    @Override
    public void onEvent(JSONObject resultObj, JSONObject eventObj) throws Exception {
        // Despite its name, from holds the event's "word" value.
        String from = StringUtils2.optLogged(eventObj, new StringBuilder("wkupObj = "), EVENT_WAKEUP, "word");
        String type = eventObj.optString("type");
        // Speech is added only when a wake word is present.
        if (!TextUtils.isEmpty(from)) {
            resultObj.put("speech", EventFactory.createSpeech(from, type));
        }

        requestJson = new JSONObject();
        requestJson.put("sessionId", session.sessionId);

        if (TextUtils.equals(type, "command")) {
            handleCommand(resultObj, eventObj);
        } else if (TextUtils.equals(type, "interrupt")) {
            handleInterrupt(resultObj, eventObj);
        } else if (TextUtils.equals(type, "major")) {
            handleMajor(resultObj, eventObj);
        } else if (TextUtils.equals(type, "ui.avatar.click")) {
            handleUiAvatarClick(resultObj, eventObj);
        } else if (TextUtils.equals(type, "partner")) {
            handlePartner(resultObj, eventObj);
        } else if (TextUtils.equals(type, "hotword")) {
            handleHotword(resultObj, eventObj);
        }
    }

    /**
     * Always starts a new session and publishes requestJson with an input object tagged '0',
     * unlike the partner handler's '2'.
     */
    public void handleUiAvatarClick(JSONObject resultObj, JSONObject eventObj) throws Exception {
        String greeting = eventObj.optString("greeting");
        session.newSession = true;
        resultObj.put("sessionId", session.sessionId);
        resultObj.put("listen", "on");

        if (TextUtils.isEmpty(greeting)) {
            resultObj.put("tips", "notice");
        } else {
            resultObj.put("nlg", greeting);
        }

        JSONObject localResult = JsonBuilder.builder()
                .put("tag", '0')
                .build();
        requestJson.put("input", localResult);
        WakeupTopicUtil.publishUploadWakeup(session.busClient, requestJson.toString(), null, null);
    }

    public void handleCommand(JSONObject resultObj, JSONObject eventObj) throws Exception {
        JSONObject asrCommand = new JSONObject();
        boolean isDelayListening = eventObj.optBoolean("isDelayListening");
        asrCommand.put("api", "command://" + eventObj.optString("action"));
        asrCommand.put("param", EventFactory.createSpeech(eventObj.optString("pinyin")));
        resultObj.put("command", asrCommand);
        resultObj.put("nlg", eventObj.optString("greeting"));

        StringUtils2.logBool("isDelayListening = ", isDelayListening, EVENT_WAKEUP);
        // isDelayListening keeps listening. Otherwise listening stays on only when should_wkup is
        // "true" and dialog_state is "avatar.listening", and every other combination ends the
        // session with reason "normal".
        if (isDelayListening) {
            resultObj.put("listen", "on");
        } else {
            if (TextUtils.equals(eventObj.optString("should_wkup"), "true")) {
                if (TextUtils.equals(eventObj.optString("dialog_state"), "avatar.silence")) {
                    resultObj.put("shouldEndSession", true);
                    JSONObject endSessionObj = JsonBuilder.builder()
                            .put("reason", "normal")
                            .build();
                    resultObj.put("endSessionReason", endSessionObj);
                } else if ("avatar.listening".equals(eventObj.optString("dialog_state"))) {
                    resultObj.put("listen", "on");
                } else {
                    resultObj.put("shouldEndSession", true);
                    JSONObject endSessionObj = JsonBuilder.builder()
                            .put("reason", "normal")
                            .build();
                    resultObj.put("endSessionReason", endSessionObj);
                }
            } else {
                resultObj.put("shouldEndSession", true);
                JSONObject endSessionObj = JsonBuilder.builder()
                        .put("reason", "normal")
                        .build();
                resultObj.put("endSessionReason", endSessionObj);
            }
        }
    }

    /**
     * Unlike handleCommand, when should_wkup is "true" only "avatar.silence" ends the session, and
     * any other state leaves the result with neither listen nor an end flag.
     */
    public void handleHotword(JSONObject resultObj, JSONObject eventObj) throws Exception {
        boolean isDelayListening = eventObj.optBoolean("isDelayListening");
        StringUtils2.logBool("isDelayListening = ", isDelayListening, EVENT_WAKEUP);
        if (isDelayListening) {
            resultObj.put("listen", "on");
        } else {
            if (TextUtils.equals(eventObj.optString("should_wkup"), "true")) {
                if (TextUtils.equals(eventObj.optString("dialog_state"), "avatar.silence")) {
                    resultObj.put("shouldEndSession", true);
                    JSONObject endSessionObj = JsonBuilder.builder()
                            .put("reason", "normal")
                            .build();
                    resultObj.put("endSessionReason", endSessionObj);
                }
            } else {
                resultObj.put("shouldEndSession", true);
                JSONObject endSessionObj = JsonBuilder.builder()
                        .put("reason", "normal")
                        .build();
                resultObj.put("endSessionReason", endSessionObj);
            }
        }
    }

    /**
     * Nothing is published for interrupts; the wake word is passed on as refText.
     */
    public void handleInterrupt(JSONObject resultObj, JSONObject eventObj) throws Exception {
        resultObj.put("refText", eventObj.optString("word"));
        resultObj.put("sessionId", session.sessionId);
    }

    public void handleMajor(JSONObject resultObj, JSONObject eventObj) throws Exception {
        String greeting = eventObj.optString("greeting");
        // 是否在唤醒后启动新会话 true为启动，false为继续当前会话
        boolean restartDialog = Config.restartDialog;
        // With restartDialog on, only newSession is set. keepSession is set only in the other
        // branch and is not cleared anywhere in this class.
        if (restartDialog) {
            session.newSession = true;
        } else {
            session.keepSession = true;
            session.newSession = false;
        }
        resultObj.put("sessionId", session.sessionId);
        resultObj.put("listen", "on");
        resultObj.put("from", "wakeup.major");
        if (TextUtils.isEmpty(greeting)) {
            resultObj.put("tips", "notice");
        } else {
            resultObj.put("nlg", greeting);
        }
        // The same set_session_id flag that one-shot round 0 sends is added before publishing.
        requestJson.put("set_session_id", true);
        WakeupTopicUtil.publishUploadWakeup(session.busClient, requestJson.toString(), null, null);
    }

    public void handlePartner(JSONObject resultObj, JSONObject eventObj) throws Exception {
        String greeting = eventObj.optString("greeting");
        // A new session is marked only when there is no current session id, so a partner wake
        // during a dialog continues it.
        session.newSession = TextUtils.isEmpty(session.sessionId);
        resultObj.put("sessionId", session.sessionId);
        resultObj.put("listen", "on");
        if (!TextUtils.isEmpty(greeting)) {
            resultObj.put("nlg", greeting);
        } else {
            resultObj.put("tips", "notice");
        }

        JSONObject localResult = JsonBuilder.builder()
                .put("tag", '2')
                .build();
        requestJson.put("input", localResult);
        WakeupTopicUtil.publishUploadWakeup(session.busClient, requestJson.toString(), null, null);
    }

}
