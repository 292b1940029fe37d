/*
 * Bridges a native wakeup engine to the app. create builds the event listener, picks and
 * initializes the engine, then blocks until init reports back or 5 s pass. Audio then flows in
 * through feed, while engine events come back on WakeupListenerImpl and go out to the callback.
 * The ready flag and the callback field are the state shared between caller threads and engine
 * callbacks; release clears both and destroys the engine.
 */
package com.quavador.wakeup.local;

import com.quavador.util2.JsonHelper;
import com.quavador.constants.ConstantsHelper;
import com.quavador.node.AudioPipe;
import com.quavador.node.CostTimeTracker;
import com.quavador.R.WakeupCallback;
import com.quavador.R.WakeupEngine;
import com.quavador.bus3.BusLogger;
import com.quavador.dds.libwakeup.bean.CoreWakeupResult;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.wakeup.KernelType;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.Collection;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one IWakeupEngine chosen by the config's kernel type and forwards its events to a
 * WakeupCallback. Call create first: feed, start, stop, setBlackWords, setWakeupWords and
 * setVolume use wakeupEngine without a null check.
 */
public class LocalWakeupCore extends AudioPipe implements WakeupEngine {
    public static final String TAG = ConstantsHelper.getTag("LocalWakeupCore");

    private IWakeupEngine wakeupEngine;
    /**
     * Nulled by release. Every listener method checks it first, so events arriving after release
     * are dropped.
     */
    private WakeupCallback callback;
    /**
     * Also holds the current word lists: setBlackWords and setWakeupWords write into its wakeup
     * param, and start passes that param to the engine.
     */
    private WakeupCfg config;

    /**
     * onInit sets this and release clears it. It gates getNewConf and getStartConf, and it is volatile so a value
     * written from an engine callback is visible to callers.
     */
    private volatile boolean ready = false;
    private WakeupListenerImpl listener;
    /**
     * Non-null only while createEngine waits. The listener releases it on onInit or onError; after
     * the wait it is reset to null, so later callbacks skip the release.
     */
    private volatile Semaphore initLock = null;
    /**
     * Built once in the constructor and appended to every feed log line.
     */
    private String configSummary;

    public LocalWakeupCore(WakeupCfg cfg, WakeupCallback callback) {
        this.config = cfg;
        this.callback = callback;
        configSummary = " HW:" + cfg.getHw() + " useNearWakeup:" + cfg.isUseNearWakeup() + " isSspe:" + cfg.isSspe();
        BusLogger.debug(TAG, "new wakeup, wakeupCfg = " + cfg.toString());
    }

    /**
     * Maps the kernel type's ordinal to a factory: 0 single mic, 1 multiple mic, 2 increment. Any
     * other ordinal returns null without calling init, and reordering the enum constants changes
     * this mapping.
     */
    private IWakeupEngine createEngine() {
        IWakeupEngine engine = null;
        switch (config.getKernelType().ordinal()) {
            case 0:
                engine = EngineFactory.createSingleMicWakeupEngine();
                break;
            case 1:
                engine = EngineFactory.createMultipleMicWakeupEngine();
                break;
            case 2:
                engine = EngineFactory.createIncrementWakeupEngine();
                break;
            default:
        }

        if (engine == null) {
            return null;
        }

        // wait up to 5s for onInit or onError to release the lock
        initLock = new Semaphore(0);

        engine.init(config, listener);

        try {
            BusLogger.info(TAG, "initSemaphore before");
            // The result of tryAcquire is not checked. After a 5000 ms timeout the engine is
            // returned even if onInit never came, and ready stays false until a later onInit sets
            // it.
            initLock.tryAcquire(5000, TimeUnit.MILLISECONDS);
            BusLogger.info(TAG, "initSemaphore after");
        } catch (Exception e) {
            BusLogger.logFailure(TAG, "initSemaphore Exception " + e);
        }
        initLock = null;

        return engine;
    }

    /**
     * Forwards the string only for TYPE_FESPX and TYPE_WAKEUP_INCREMENT kernels; for other kernel
     * types it only logs.
     */
    public void setKernelParam(String set) {
        BusLogger.debug(TAG, "set = " + set);
        BusLogger.verbose(TAG, "kernel Type " + config.getKernelType());
        if (config.getKernelType() == KernelType.TYPE_FESPX) {
            wakeupEngine.set(set);
        }
        if (config.getKernelType() == KernelType.TYPE_WAKEUP_INCREMENT) {
            wakeupEngine.set(set);
        }
        BusLogger.debug(TAG, "set = " + set + ", success...");
    }

    /**
     * The listener is built first because createEngine passes it to init. Afterwards wakeupEngine
     * is null if the kernel type matched no case.
     */
    public void create() {
        BusLogger.debug(TAG, "create begin...");
        listener = new WakeupListenerImpl();
        wakeupEngine = createEngine();
    }

    @Override
    public void reset() {
    }

    public void recreate() {
        BusLogger.debug(TAG, "reset begin...");
        // release also clears callback, so it is kept here and restored afterwards.
        WakeupCallback cb = callback;
        release();
        callback = cb;
        create();
        BusLogger.debug(TAG, "reset success...");
    }

    @Override
    public void feed(byte[] data) {
        BusLogger.verbose(TAG, "wakeup_proxy feed " + data.length + configSummary);
        wakeupEngine.feed(data);
    }

    /**
     * Unlike the other engine calls, this one checks for a null engine, so it does nothing before
     * create or after release.
     */
    public void resetDriverMode() {
        BusLogger.debug(TAG, "resetDriverMode begin...");
        if (null != wakeupEngine) wakeupEngine.resetDriveMode();
        BusLogger.debug(TAG, "resetDriverMode success...");
    }

    /**
     * Returns an empty string until onInit reports status 0, and again after release.
     */
    @Override
    public String getNewConf() {
        String conf = "";
        if (ready) {
            conf = wakeupEngine.getNewConf();
        }
        return conf;
    }

    @Override
    public String getStartConf() {
        String conf = "";
        if (ready) {
            conf = wakeupEngine.getStartConf();
        }
        return conf;
    }

    /**
     * callback and ready are cleared before destroy, so events the engine emits while shutting
     * down are dropped and the conf getters return empty strings.
     */
    @Override
    public void release() {
        BusLogger.debug(TAG, "release begin...");
        callback = null;
        ready = false;
        if (wakeupEngine != null) {
            wakeupEngine.destroy();
            wakeupEngine = null;
        }
        if (null != listener) {
            listener = null;
        }
        BusLogger.debug(TAG, "release success...");
    }

    @Override
    public void setBlackWords(String[] words) {
        BusLogger.debug(TAG, "setBlackWords = " + words.toString());
        // Words are stored in the config before they reach the engine, so a later start passes
        // them again and the config given to init on recreate still holds them.
        config.getWakeupParam().setBlackWordsList(words);
        wakeupEngine.setBlackWords(words);
    }

    @Override
    public void setWakeupWords(Collection<WordBean> words) {
        BusLogger.debug(TAG, "setEnv = " + words);
        BusLogger.verbose(TAG, "kernel Type " + config.getKernelType());
        config.getWakeupParam().setWords(words);
        wakeupEngine.setWakeupWords(words);
    }

    @Override
    public void setExtraConf(String conf) {
    }

    @Override
    public void start() {
        BusLogger.debug(TAG, "start begin, type = " + config.getKernelType());
        // stop runs first, so calling start on a running engine restarts it with the current
        // wakeup param.
        wakeupEngine.stop();
        wakeupEngine.start(config.getWakeupParam());
        BusLogger.debug(TAG, "start success...");
    }

    @Override
    public void stop() {
        BusLogger.debug(TAG, "stop begin...");
        wakeupEngine.stop();
        BusLogger.debug(TAG, "stop success...");
    }

    @Override
    public void setVolume(String vol) {
        BusLogger.debug(TAG, "setVolume = " + vol);
        wakeupEngine.set(vol);
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    /**
     * If a put throws, the exception is printed and the JSON built so far is returned, for example
     * {} when the first put fails.
     */
    @Override
    public String getVprintInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("aecChan", wakeupEngine.getValueOf("aecWavChan"));
            json.put("bfChan", wakeupEngine.getValueOf("bfWavChan"));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }

        BusLogger.debug(TAG, "getVprintInfo " + json.toString());
        return json.toString();
    }

    /**
     * Each forwarding method checks callback for null and prints any exception it throws, so a
     * failing callback does not propagate back into the engine's call.
     */
    private class WakeupListenerImpl implements IWakeupEngine.OnWakeupListener {

        @Override
        public void onDoaResult(int info) {
            // The integer is passed on as its decimal string, for example 90 becomes "90".
            BusLogger.debug(TAG, "onDoaResult -> doa: " + info);
            if (null != callback) {
                try {
                    callback.onWakeupInfo(String.valueOf(info));
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onResultDataReceived(byte[] data, int len, int wakeChannel) {
            // Zero or negative lengths are dropped here, as they are for the vprint and AEC data.
            if (null != callback && len > 0) {
                BusLogger.verbose(TAG, "onResultDataReceived -> size: " + len + " wakeupType: " + wakeChannel);
                try {
                    callback.onResultAudio(data, len, wakeChannel);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onInit(int status) {
            // Any non-zero status leaves ready false. The lock is released in both cases, so
            // createEngine stops waiting at once.
            if (status == 0) {
                BusLogger.debug(TAG, "create success...");
                ready = true;
            } else {
                ready = false;
                BusLogger.debug(TAG, "create failed...");
            }
            if (null != initLock) {
                BusLogger.info(TAG, "initSemaphore release onInit");
                initLock.release();
            }
        }

        @Override
        public void onError(int errorId, String error) {
            // Does not change ready; during init it only ends createEngine's wait early.
            BusLogger.logFailure(TAG, "errorCode: " + errorId + " errorMessage: " + error);
            if (null != initLock) {
                BusLogger.info(TAG, "initSemaphore release onError");
                initLock.release();
            }
        }

        @Override
        public void onResult(String result) {
            BusLogger.errorStamped(TAG, "[WAKEUP.CALLBACK], data = " + result);

            // Both timers are marked before parsing, so they start even when callback is null.
            CostTimeTracker.getInstance().wakeupTimer.onWakeupStart();
            CostTimeTracker.getInstance().ttsTimer.onWakeupStart();

            CoreWakeupResult data = JsonHelper.getInstance().fromJson(result, CoreWakeupResult.class);
            data.setOrigin(result);

            // A parsed status of 0 is forwarded as 1; any other status, for example 2, is passed
            // on unchanged.
            if (data.getStatus() == 0) {
                data.setStatus(1);
            }

            if (null != callback) {
                try {
                    callback.onWakeupResult(data);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }


        @Override
        public void onNearInformation(String info) {
            if (null != callback) {
                try {
                    callback.onNearInformation(info);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }


        @Override
        public void onVprintCutDataReceived(int beam, byte[] data, int len) {
            if (null != callback && len > 0) {
                try {
                    callback.onWakeupAudio(beam, data, len);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onAecDataReceived(byte[] data, int len) {
            BusLogger.verbose(TAG, "onAecDataReceived -> size: " + len);
            if (null != callback && len > 0) {
                try {
                    callback.onAudioBuffer(data, len);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }
    }
}
