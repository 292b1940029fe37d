/*
 * Runs speaker analysis as the bus node local_asrpp: on joining it subscribes to
 * asrpp.getasrpp_result, and passes each message's byte[] audio to an asrpp engine in a single
 * start, feed and stop round. The engine is created and initialised on the first message and
 * destroyed on exit. Its listener turns each result into a JSON object of gender, age and emotion,
 * and each error into errId and error, and publishes both through AsrppTopicUtil.
 */
package com.quavador.asrpp;

import com.quavador.bus.AsrppTopicUtil;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IAsrppEngine;
import com.quavador.libcomm.bean.asrpp.AsrppResult;

import org.json.JSONObject;

/**
 * Speaker analysis (gender, age, emotion): feeds the audio of "asrpp.getasrpp_result" to the asrpp
 * engine and publishes what it finds on "local_asrpp.result".
 */
public class LocalAsrppNode extends BaseNode {
    public static final String TAG = "LocalAsrppNode";
    public IAsrppEngine engine;

    /**
     * Results and errors go out through the same publish call, so a receiver tells them apart by
     * the keys present.
     */
    private final IAsrppEngine.OnAsrppListener listener = new IAsrppEngine.OnAsrppListener() {
        @Override
        public void onInit(int status) {
            BusLogger.info(TAG, "asrpp engine init status = " + status);
        }

        @Override
        public void onResults(AsrppResult result) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("gender", result.getGender());
                obj.put("age", result.getAge());
                obj.put("emotion", result.getEmotion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            AsrppTopicUtil.publishLocalAsrppResult(bc, obj);
        }

        @Override
        public void onError(int type, String errorMessage) {
            BusLogger.logFailure(TAG, "asrpp error " + type + " " + errorMessage);
            JSONObject obj = new JSONObject();
            try {
                obj.put("errId", type);
                obj.put("error", errorMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AsrppTopicUtil.publishLocalAsrppResult(bc, obj);
        }
    };

    @Override
    public String getName() {
        return "local_asrpp";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        bc.subscribe("asrpp.getasrpp_result");
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if ("asrpp.getasrpp_result".equals(topic)) {
            if (engine == null) {
                engine = EngineFactory.createAsrppEngine();
                // Only the first message's second argument configures the engine, and later
                // messages reuse it whatever they carry; when it is absent the config is the empty
                // string.
                engine.init(args.length > 1 ? String.valueOf(args[1]) : "", listener);
            }
            // A message without byte[] audio in its first slot still creates the engine but feeds
            // it nothing.
            if (args.length > 0 && args[0] instanceof byte[]) {
                engine.start();
                engine.feed((byte[]) args[0]);
                engine.stop();
            }
        }
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        // Clearing the field makes the next message create and initialise a new engine.
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
    }
}
