/*
 * Wraps a voice-activity engine obtained from EngineFactory as an AudioPipe and lets audio through
 * only while a running flag is set. init builds a fresh engine, stores the config and listener,
 * and initializes the engine through createCore; start sets the flag, feed forwards PCM while the
 * flag is set, and stop, cancel and release clear it before passing the call on. The expected
 * order is init, start, repeated feed, then stop or cancel, then release. Most methods lock the
 * instance, but isRunning reads the volatile flag without locking, and setPauseTime and getParams
 * do not lock.
 */
package com.quavador.vad2;

import com.quavador.constants.ConstantsHelper;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IVadEngine;
import com.quavador.libcomm.bean.vad.VadConfig;
import com.quavador.bus3.BusLogger;
import com.quavador.node.AudioPipe;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalVad extends AudioPipe {
    public static final String TAG = ConstantsHelper.buildTag("LocalVadCore");
    /**
     * Replaced on every init and null before the first one, which is why the control methods check
     * it.
     */
    public IVadEngine engine3;
    public IVadEngine.VadListener listener;
    public VadConfig config;
    /**
     * Volatile so isRunning, which does not lock, sees changes made under the lock.
     */
    public volatile boolean running = false;


    /**
     * Clears the flag before swapping engines, so feed rejects audio until start is called again;
     * it returns false when config is null, and the new engine is then left uninitialized.
     */
    public synchronized boolean init(VadConfig config, IVadEngine.VadListener listener) {
        running = false;
        engine3 = EngineFactory.createVadEngine();
        this.listener = listener;
        this.config = config;
        return createCore();
    }

    public synchronized void cancel() {
        running = false;
        BusLogger.debug(TAG, "vad cancel");
        if (engine3 != null) {
            engine3.cancel();
        }
    }

    /**
     * Needs engine3 to be set already, as init does right before calling it.
     */
    public synchronized boolean createCore() {
        if (config == null) {
            BusLogger.logFailure(TAG, "create error, empty argument");
            return false;
        }
        BusLogger.debug(TAG, "createCore, config = " + config.getJsonConfig());
        engine3.init(config, listener);
        return true;
    }

    public boolean isRunning() {
        return this.running;
    }

    public synchronized void release() {
        running = false;
        BusLogger.debug(TAG, "vad release");
        if (engine3 != null) {
            engine3.destroy();
        }
    }

    /**
     * Sets the flag and returns true even when no engine exists yet.
     */
    public synchronized boolean start() {
        if (engine3 != null) {
            engine3.start();
        }
        this.running = true;
        BusLogger.info(TAG, "start mIsRunning " + running);
        return this.running;
    }

    public synchronized void stop() {
        running = false;
        BusLogger.debug(TAG, "vad stop");
        if (engine3 != null) {
            engine3.stop();
        }
    }

    /**
     * Audio sent before start, or after stop, cancel or release, is dropped with a warning rather
     * than passed to the engine.
     */
    public synchronized void feed(byte[] pcm, int readSize) {
        if (!isRunning()) {
            BusLogger.warn(TAG, "vad before call feed must call start!");
            return;
        }
        BusLogger.verbose(TAG, "vad feed size " + readSize);
        if (engine3 != null) {
            engine3.feed(pcm, readSize);
        }
    }

    public void setPauseTime(int s) {
        BusLogger.debug(TAG, "vad setPauseTime " + s);
        if (engine3 != null) {
            engine3.setPauseTime(s);
        }
    }

    /**
     * Reads the config stored by init, so it needs init to have run first.
     */
    public String getParams() {
        JSONObject statInfo = new JSONObject();
        try {
            statInfo.put("resBinPath", config.getResBinPath());
            statInfo.put("fullMode", config.isUseFullMode());
            statInfo.put("pauseTime", config.getPauseTime());
            statInfo.put("hw", config.getHw());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return statInfo.toString();
    }
}
