/*
 * Adapts a local voice-activity-detection engine to IVadEngine. init builds the engine from the
 * config's resource path, pause time and full-mode flag. start, feed, stop and destroy are
 * forwarded while an engine exists. The inner adapter relays speech begin and end, volume, audio
 * buffers, init status and errors to the VadListener, skipping each event when no listener is set.
 * cancel and setPauseTime only log that they are unsupported.
 */
package com.quavador.engine2;

import com.quavador.AIError;
import com.quavador.bus3.BusLogger;
import com.quavador.export.engines2.AILocalVadEngine;
import com.quavador.export.listeners.AILocalVadListener;
import com.quavador.libcomm.abslite.IVadEngine;
import com.quavador.libcomm.bean.vad.VadConfig;

public class VadProxy implements IVadEngine {

    public static final String TAG = "VadProxyImpl";
    public AILocalVadEngine vadEngine;
    public VadConfig config;
    public VadListener listener;

    @Override
    public void init(VadConfig config, VadListener listener) {
        this.config = config;
        this.listener = listener;
        // Calling init again destroys the previous engine before a new one replaces it.
        if (null != vadEngine) {
            vadEngine.destroy();
        }
        vadEngine = AILocalVadEngine.createInstance();
        vadEngine.init(config.getResBinPath(), config.getPauseTime(), config.isUseFullMode(), new VadListenerAdapter());
    }

    @Override
    public void start() {
        if (null != vadEngine) {
            vadEngine.start();
        }
    }

    @Override
    public void feed(byte[] data, int len) {
        if (null != vadEngine) {
            vadEngine.feedData(data, len);
        }
    }

    @Override
    public void stop() {
        if (null != vadEngine) {
            vadEngine.stop();
        }
    }

    @Override
    public void cancel() {
        // Only logs. The engine keeps running, so stop or destroy are the calls that actually act
        // on it.
        BusLogger.logFailure(TAG, "cancel not support!!!");
    }

    @Override
    public void destroy() {
        if (null != vadEngine) {
            vadEngine.destroy();
        }
    }

    @Override
    public void setPauseTime(int time) {
        // The pause time is fixed when the engine is built in init. Changing it needs another
        // init.
        BusLogger.logFailure(TAG, "setPauseTime not support!!!");
    }

    private class VadListenerAdapter implements AILocalVadListener {

        @Override
        public void onVadStart() {
            if (null != listener) {
                listener.onVadBegin();
            }
        }

        @Override
        public void onVadEnd() {
            if (null != listener) {
                listener.onVadEnd();
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (null != listener) {
                listener.onRms(rmsdB);
            }
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            if (null != listener) {
                listener.onBuffer(buffer);
            }
        }

        @Override
        public void onResults(String results) {
        }

        @Override
        public void onInit(int status) {
            if (null != listener) {
                listener.onInit(status);
            }
        }

        @Override
        public void onError(AIError error) {
            if (null != listener) {
                // The numeric error id is passed as a string, so 5 becomes "5".
                listener.onError(error.getErrId() + "", error.getError());
            }
        }
    }
}
