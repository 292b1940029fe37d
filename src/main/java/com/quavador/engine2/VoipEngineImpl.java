/*
 * Wraps the local sevc engine behind IVoipEngine. init stores the listener and builds a config
 * whose SSPE resource comes from the "res" key. It tears down any previous engine before creating
 * a new one bound to the same sevcListener. start enables custom feed, so audio arrives only
 * through feed(). destroy stops, destroys and clears the engine, so later calls, including a
 * second destroy, do nothing.
 */
package com.quavador.engine2;

import com.quavador.export.config.AILocalSevcConfig;
import com.quavador.export.engines2.AILocalSevcEngine;
import com.quavador.export.intent.AILocalSevcIntent;
import com.quavador.export.listeners.AILocalSevcListener;
import com.quavador.libcomm.abslite.IVoipEngine;
import com.quavador.logformat.LogHelper;
import com.quavador.bus3.BusLogger;

import org.json.JSONObject;

/**
 * <p>
 * Title: QuavaDor</p>
 * <p>
 * Description: Voip Proxy Implement </p>
 * <p/>
 */
public class VoipEngineImpl implements IVoipEngine {
    private static final String TAG = "VoipEngineImpl";
    /**
     * Created once per instance and reused by every init. It receives this so it can reach
     * getListener.
     */
    private AILocalSevcListener sevcListener = new VoipEngineListener(this);
    private AILocalSevcEngine sevcEngine;
    private VoipListener voipListener;


    @Override
    public void destroy() {
        BusLogger.debug(TAG, "destroy...");
        if (sevcEngine != null) {
            sevcEngine.stop();
            sevcEngine.destroy();
            // Clearing the field makes feed, start and stop skip the engine after destroy.
            sevcEngine = null;
        }
    }

    @Override
    public void feed(byte[] data) {
        // data is dereferenced here, before the engine check, so null data throws even before
        // init.
        LogHelper.logLength(LogHelper.startMessage("feed = "), data.length, TAG);
        if (sevcEngine != null) {
            sevcEngine.feedData(data, data.length);
        }
    }

    @Override
    public void init(JSONObject configObj, VoipListener listener) {
        this.voipListener = listener;
        AILocalSevcConfig config = new AILocalSevcConfig();
        config.setSspeBinResource(configObj.optString("res"));
        BusLogger.debug(TAG, "init config = " + config.toString());
        // On re-init, the old engine is stopped and destroyed first, so only one native engine is
        // held at a time.
        if (sevcEngine != null) {
            sevcEngine.stop();
            sevcEngine.destroy();
        }
        sevcEngine = AILocalSevcEngine.createInstance();
        sevcEngine.init(config, sevcListener);
    }

    @Override
    public void start() {
        BusLogger.debug(TAG, "start...");
        if (sevcEngine != null) {
            AILocalSevcIntent intent = new AILocalSevcIntent();
            intent.setUseCustomFeed(true);
            sevcEngine.start(intent);
        }
    }

    @Override
    public void stop() {
        BusLogger.debug(TAG, "stop...");
        if (sevcEngine != null) {
            sevcEngine.stop();
        }
    }

    /**
     * Used by VoipEngineListener, which holds this instance. It returns null before init.
     */
    protected VoipListener getListener() {
        return voipListener;
    }
}
