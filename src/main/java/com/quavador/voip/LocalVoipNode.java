/*
 * Bus node that creates the voip engine on the first enable message, with the AEC resource from
 * PlayerConfig, and publishes each processed buffer to the bus. Later enables restart the same
 * engine, a disable only stops it, and the engine is destroyed only when the node exits. It
 * answers no RPC calls.
 */
package com.quavador.voip;

import com.quavador.bus.AudioPcmEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.config2.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IVoipEngine;

import org.json.JSONObject;

/**
 * Voice-call echo cancelling: "local_voip.enable" switches the voip engine on and off, and the
 * processed audio goes out on "local_voip.pcm".
 */
public class LocalVoipNode extends BaseNode {
    public static final String TAG = "LocalVoipNode";
    public IVoipEngine engine;

    @Override
    public String getName() {
        return "local_voip";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        bc.subscribe("local_voip.enable");
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if ("local_voip.enable".equals(topic)) {
            // Anything but a JSON object with "enable" true, including no argument at all, counts
            // as a disable.
            boolean enable = args.length > 0 && args[0] instanceof JSONObject
                    && ((JSONObject) args[0]).optBoolean("enable");
            BusLogger.debug(TAG, "voip enable = " + enable);
            if (enable) {
                startEngine();
            } else {
                stopEngine();
            }
        }
    }

    private void startEngine() throws Exception {
        if (engine == null) {
            JSONObject cfg = new JSONObject();
            cfg.put("res", PlayerConfig.getInstance().getValue("VOIP_AEC_BIN"));
            engine = EngineFactory.createVoipEngine();
            // The callback is fixed at creation; each buffer the engine hands back is published
            // through this node's bus client.
            engine.init(cfg, buffer -> AudioPcmEvents.publishVoipPcm(bc, buffer));
        }
        // start runs on every enable, also when the engine already existed.
        engine.start();
    }

    private void stopEngine() {
        if (engine != null) {
            // The engine is kept after stop so the next enable reuses it.
            engine.stop();
        }
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        if (engine != null) {
            engine.destroy();
            // Cleared so a later enable creates and initialises a new engine.
            engine = null;
        }
    }
}
