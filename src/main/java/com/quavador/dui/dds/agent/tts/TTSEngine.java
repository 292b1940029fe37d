/*
 * Every bus operation first goes through client(), which throws DDSNotInitCompleteException unless
 * DDS reports init status 2, and then takes the agent's BusClient. A null client makes the
 * publishes do nothing and makes the RPC getters read an empty string. The setters share
 * command(), which wraps the argument as {"value": x}, and the getters share call(), whose string
 * result they parse. Callback delivery depends on setListener having subscribed the shared
 * observer.
 */
package com.quavador.dui.dds.agent.tts;

import android.text.TextUtils;

import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Speech synthesis through the tts node: speak/shutup and the speaker, speed and volume commands
 * are published on the node's topics, the getters are calls to its /local_tts methods, and the
 * player's state messages are turned into Callback calls.
 */
public class TTSEngine {
    public static final String TAG = "TTSEngine";

    public interface Callback {
        void beginning(String ttsId);

        void received(byte[] data);

        void end(String ttsId, int status);

        void error(String error);
    }

    public final Agent agent;
    public Callback callback;

    /**
     * One observer instance is reused so that setListener can unsubscribe exactly what it
     * subscribed. Message data that cannot be parsed is treated as an empty object, so ttsId
     * becomes the empty string from optString.
     */
    private final MessageObserver observer = new MessageObserver() {
        @Override
        public void onMessage(String topic, String data) {
            // Reading the field once keeps the null check and the call on the same callback even
            // if setListener replaces it between them.
            Callback cb = callback;
            if (cb == null) {
                return;
            }
            JSONObject obj;
            try {
                obj = new JSONObject(data);
            } catch (JSONException e) {
                obj = new JSONObject();
            }
            String ttsId = obj.optString("ttsId");
            switch (topic) {
                case "sys.player.begin":
                    cb.beginning(ttsId);
                    break;
                case "speak.end":
                    // The end status is always reported as 0.
                    cb.end(ttsId, 0);
                    break;
                case "upload.tts.exception":
                    cb.error(ttsId);
                    break;
                default:
                    break;
            }
        }
    };

    public TTSEngine(Agent agent) {
        this.agent = agent;
    }

    private BusClient client() throws DDSNotInitCompleteException {
        if (DDS.getInstance().getInitStatus() != 2) {
            throw new DDSNotInitCompleteException();
        }
        return agent.getBusClient();
    }

    /**
     * Unsubscribing first keeps repeated calls from registering the observer twice. A null
     * callback leaves it unsubscribed, so no player messages arrive.
     */
    public void setListener(Callback callback) throws DDSNotInitCompleteException {
        this.callback = callback;
        agent.unSubscribe(observer);
        if (callback != null) {
            agent.subscribe(new String[]{"sys.player.begin", "speak.end", "upload.tts.exception"}, observer);
        }
    }

    /**
     * @param priority 0: speak after the current text, higher values interrupt it
     * @param ttsId    id reported back to the callback; one is made when empty
     * @param audioFocus 0: default stream focus
     */
    public void speak(String text, int priority, String ttsId, int audioFocus)
            throws DDSNotInitCompleteException {
        BusClient client = client();
        // A null or empty id is replaced with a random UUID before publishing, so speak("hi", 0)
        // sends a fresh UUID as ttsId.
        if (TextUtils.isEmpty(ttsId)) {
            ttsId = UUID.randomUUID().toString();
        }
        JSONObject req = new JSONObject();
        try {
            req.put("text", text);
            req.put("priority", priority);
            req.put("ttsId", ttsId);
            req.put("audioFocus", audioFocus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (client != null) {
            client.publish("speak", req);
        }
    }

    public void speak(String text, int priority) throws DDSNotInitCompleteException {
        speak(text, priority, "", 0);
    }

    public void shutup(String ttsId) throws DDSNotInitCompleteException {
        BusClient client = client();
        if (client != null) {
            // A null id is sent as an empty string inside {"ttsId": ...}.
            client.publish("shutup", value("ttsId", ttsId == null ? "" : ttsId));
        }
    }

    public void setSpeaker(String speaker) throws DDSNotInitCompleteException {
        command("command://sys.tts.setspeaker", speaker);
    }

    public void setSpeed(float speed) throws DDSNotInitCompleteException {
        command("command://sys.tts.setspeed", speed);
    }

    public void setVolume(int volume) throws DDSNotInitCompleteException {
        command("command://sys.tts.setvolume", volume);
    }

    /**
     * @param mode 0: prosody mode off, 1: prosody mode on
     */
    public void setMode(int mode) throws DDSNotInitCompleteException {
        command("command://sys.tts.setmode", mode);
    }

    public String getSpeaker() throws DDSNotInitCompleteException {
        return call("/local_tts/getspeaker");
    }

    /**
     * An empty or non-numeric reply yields 0. For example, call returns "" when there is no
     * client.
     */
    public float getSpeed() throws DDSNotInitCompleteException {
        try {
            return Float.parseFloat(call("/local_tts/getspeed"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public int getVolume() throws DDSNotInitCompleteException {
        try {
            // The reply is parsed as a float and then truncated, so "70.9" gives 70; a non-numeric
            // reply gives 0.
            return (int) Float.parseFloat(call("/local_tts/getvolume"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void command(String topic, Object value) throws DDSNotInitCompleteException {
        BusClient client = client();
        if (client != null) {
            client.publish(topic, value("value", value));
        }
    }

    /**
     * Returns "" when there is no client or no RPC result, which the numeric getters turn into 0.
     */
    private String call(String method) throws DDSNotInitCompleteException {
        BusClient client = client();
        if (client == null) {
            return "";
        }
        BusClient.RPCResult result = client.call(method);
        return result == null ? "" : result.getStringResult();
    }

    /**
     * A JSONException, such as one from a NaN speed, is logged, and an empty object is returned
     * instead.
     */
    private static JSONObject value(String key, Object value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
