/*
 * Acts as a bus node for an external TTS engine. After joining it listens on "tts.ctrl" and hands
 * start and stop requests to a registered listener. It tracks an idle, busy or wait state and
 * publishes each change together with the current ttsId. The constructor stores the node in a
 * static field and onExit clears it. The static notifyTTSEnd and setRequestListener methods reach
 * the node through that field, so they drop their call before construction or after exit.
 */
package com.quavador.player;

import android.text.TextUtils;

import com.quavador.bus.BusStateNotifier;
import com.quavador.bus.PlayerEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.tts.TTSRequestListener;

import java.io.PrintWriter;

import org.json.JSONObject;

public class LocalTtsNode extends BaseNode {

    public static final String TAG = "AITtsEx";
    public static final String STATE_IDLE = "idle";
    public static final String STATE_BUSY = "busy";
    public static final String STATE_WAIT = "wait";
    public String state = "idle";
    public String ttsId = "";

    public TTSRequestListener requestListener;

    /**
     * Last constructed node. It is null before any construction and after onExit, and the static
     * entry points check for that.
     */
    public static LocalTtsNode instance;

    public LocalTtsNode() {
        instance = this;
    }

    /**
     * Repeating the current state sends nothing, so listeners see each transition once.
     * Notifications also need a bus client, but the state is updated even without one.
     */
    private void setState(String s) {
        if (state.equals(s)) {
            BusLogger.debug(TAG, "state not changed, ignore");
            return;
        }
        state = s;
        if (null != bc) {
            BusStateNotifier.notifyTtsState(bc, s);

            PlayerEvents.publishPlayerState(bc, s, ttsId);
        }
    }

    private void storeRequestListener(TTSRequestListener l) {
        requestListener = l;
    }

    /**
     * Moves a busy external TTS session to the wait state once its playback has ended.
     */
    public static void notifyTTSEnd() {
        LocalTtsNode n = instance;
        if (n == null) {
            BusLogger.debug(TAG, "NULL Instance, drop");
            return;
        }
        // Only a busy node moves on, and it goes to wait rather than idle. An end arriving while
        // idle or waiting is logged and ignored.
        if (STATE_BUSY.equals(n.state) && n.bc != null) {
            n.setState(STATE_WAIT);
        } else {
            BusLogger.debug(TAG, "not started, drop");
        }
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public String getName() {
        return "local_ex_tts";
    }

    @Override
    public void dump(PrintWriter dumpWriter) {

    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... objects) throws Exception {
        BusLogger.debug(TAG, method);
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();

        // Setting the state runs before the unsubscribe, while bc may still be set, so the idle
        // state can still be published.
        setState(STATE_IDLE);
        if(bc != null){
            bc.unsubscribe("tts.ctrl");
        }
        instance = null;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // Assumes the bus client is already set by the base join.
        bc.subscribe("tts.ctrl");
    }

    @Override
    public void onMessage(String topic, Object... objects) throws Exception {
        if ("tts.ctrl".equals(topic)) {
            // The payload must be a JSONObject, otherwise the cast throws. optString returns an
            // empty string for missing keys, so ctrl is never null.
            JSONObject info = (JSONObject) objects[0];

            String ctrl = info.optString("ctrl");
            if (ctrl.equals("start")) {

                String type;
                String text = info.optString("text");
                String ssml = info.optString("ssml");

                // Stored before setState so that the busy state is published with this request's
                // id.
                ttsId = info.optString("ttsId");


                // SSML takes precedence when both ssml and text are present.
                if (!TextUtils.isEmpty(ssml)) {
                    type = "ssml";
                } else {
                    type = "text";
                }

                // The listener gets the whole control message as JSON text, not just the text or
                // ssml field.
                if (null != requestListener)
                    requestListener.onStart(type, info.toString());

                setState(STATE_BUSY);

            } else if (ctrl.equals("stop")) {
                // Stop goes to idle from any state. If the node is already idle, setState sends
                // nothing.
                if (null != requestListener)
                    requestListener.onStop();

                setState(STATE_IDLE);
            } else {
                BusLogger.info(TAG, "Unsupported tts ctrl");
            }
        }
    }

    /**
     * Called before construction or after exit, the listener is dropped and nothing is stored.
     */
    public static void setRequestListener(TTSRequestListener requestListener) {
        LocalTtsNode n = instance;
        if (n == null) {
            BusLogger.debug(TAG, "NULL Instance, drop");
            return;
        }
        n.storeRequestListener(requestListener);
    }
}
