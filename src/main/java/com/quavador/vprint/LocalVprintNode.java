/*
 * Bus node that starts only when NodeEnableChecker enables it, then subscribes to the two vprint
 * commands. A start command publishes state busy and runs the intent on an engine built on first
 * use from the PlayerConfig model files; a stop command or an engine error publishes idle. Engine
 * results and errors come back through the one listener, and the engine lives until the node
 * exits.
 */
package com.quavador.vprint;

import com.quavador.bus.VprintEvents;
import com.quavador.bus3.BusLogger;
import com.quavador.config2.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDS;
import com.quavador.engine.EngineFactory;
import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.libcomm.abslite.IVprintEngine;
import com.quavador.libcomm.bean.vprint.VprintCfg;
import com.quavador.node.NodeEnableChecker;

/**
 * Runs the voiceprint tasks that the wake-up node sends ("command://vprint.start_intent" /
 * "command://vprint.stop") on the local voiceprint engine and publishes its state, results and
 * errors (sys.vprint.*).
 */
public class LocalVprintNode extends BaseNode {
    public static final String TAG = "LocalVprintNode";
    public IVprintEngine engine;

    /**
     * Shared by every engine this node creates; its callbacks publish through bc.
     */
    private final IVprintEngine.OnVprintListener listener = new IVprintEngine.OnVprintListener() {
        @Override
        public void onInit(int status) {
            BusLogger.info(TAG, "vprint engine init status = " + status);
        }

        @Override
        public void onResults(String json) {
            VprintEvents.publishVprintResult(bc, json);
        }

        @Override
        public void onError(int errId, String error, String data) {
            BusLogger.logFailure(TAG, "vprint error " + errId + " " + error);
            // The argument order differs from the callback's: data comes before the error text.
            VprintEvents.publishVprintError(bc, errId, data, error);
            // An error also ends the task, so the state goes back to idle.
            VprintEvents.publishVprintState(bc, "idle");
        }
    };

    @Override
    public String getName() {
        return "local_vprint";
    }

    @Override
    public String getAddress() {
        return DDS.BUS_SERVER_ADDR;
    }

    @Override
    public synchronized boolean start() {
        // When disabled, the node is not started and false is returned.
        if (NodeEnableChecker.isNodeEnabled(getName())) {
            return super.start();
        }
        return false;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        bc.subscribe("command://vprint.start_intent", "command://vprint.stop");
    }

    /**
     * Creates and initialises the engine once; later calls return the same one. Only the start
     * path calls it, so a stop before any start creates nothing.
     */
    private IVprintEngine engine() {
        if (engine == null) {
            VprintCfg cfg = new VprintCfg();
            cfg.setVprintResBin(PlayerConfig.getInstance().getValue("VPRINT_BIN"));
            cfg.setVprintModelPath(PlayerConfig.getInstance().getDataPath("vprint"));
            engine = EngineFactory.createVprintEngine();
            engine.init(cfg, listener);
        }
        return engine;
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if ("command://vprint.start_intent".equals(topic)) {
            // args[0] must be a VprintIntent; another type throws ClassCastException out of
            // onMessage.
            VprintIntent intent = (VprintIntent) args[0];
            BusLogger.debug(TAG, "start " + intent);
            // Busy is published before the engine is asked to start.
            VprintEvents.publishVprintState(bc, "busy");
            engine().start(intent);
        } else if ("command://vprint.stop".equals(topic)) {
            if (engine != null) {
                engine.stop();
            }
            // Idle is published even when no engine exists.
            VprintEvents.publishVprintState(bc, "idle");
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
            // Cleared so the next start command would build a new engine.
            engine = null;
        }
    }
}
