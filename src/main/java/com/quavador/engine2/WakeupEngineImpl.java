/*
 * Wraps an AIWakeupEngine behind the IWakeupEngine interface, optionally with an echo-cancellation
 * kernel in front of it. With echo off, init creates the wakeup engine at once and feed passes
 * audio straight to it. With echo on, init only builds the echo kernel, and the wakeup engine is
 * created once the kernel reports a successful init. Echo output reaches the engine through
 * EchoListener, while WakeupListener turns engine callbacks into calls on the OnWakeupListener
 * given to init. Because the engine may not exist yet, feed, start, stop, set and destroy each
 * check it for null first.
 */
package com.quavador.engine2;

import com.quavador.AIEchoConfig;
import com.quavador.AIError;
import com.quavador.config2.PlayerConfig;
import com.quavador.echo.EchoKernel;
import com.quavador.echo.EchoKernelListener;
import com.quavador.export.config.AIWakeupConfig;
import com.quavador.export.engines2.AIWakeupEngine;
import com.quavador.export.intent.AIWakeupIntent;
import com.quavador.export.listeners.AIWakeupListener;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;
import com.quavador.bus3.BusLogger;
import com.quavador.util.StringUtils2;
import com.mimemex.vlog.Vlog;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装AIWakeupEngine，处理AEC逻辑，回调参数处理
 */
public class WakeupEngineImpl implements IWakeupEngine {
    public final static String TAG = "WakeupSingle";

    public WakeupCfg wakeupConfig;
    public AIWakeupEngine wakeupEngine;
    /**
     * Last init config string and last start intent string, kept so getNewConf and getStartConf
     * can report them.
     */
    public String newConf;
    public String startConf;
    /**
     * Parameters of the last start call; setWakeupWords reuses this object, so a restart keeps
     * everything but the word list.
     */
    public WakeupCfg.WakeupParam wakeupParam;
    public OnWakeupListener listener;
    /**
     * Set on each init from the echo config; feed uses it to decide whether audio goes to the echo
     * kernel or straight to the wakeup engine.
     */
    public boolean echoEnabled = false;
    public EchoKernel echoKernel;

    @Override
    public void init(WakeupCfg wakeupConfig, OnWakeupListener listener) {
        BusLogger.debug(TAG, "init");
        this.wakeupConfig = wakeupConfig;
        this.listener = listener;
        echoEnabled = wakeupConfig.getEchoConfig().isEnable();
        echoKernel = null;
        wakeupEngine = null;
        StringUtils2.logWithTag(StringUtils2.newBuilder("useEcho:"), echoEnabled, TAG);
        if (echoEnabled) {
            AIEchoConfig aiEchoConfig = new AIEchoConfig();
            aiEchoConfig.setAecResource(wakeupConfig.getEchoConfig().getResBinPath());
            aiEchoConfig.setChannels(wakeupConfig.getEchoConfig().getChannels());
            aiEchoConfig.setMicNumber(wakeupConfig.getEchoConfig().getMicNum());
            aiEchoConfig.setRecChannel(1);
            aiEchoConfig.setSavedDirPath("/sdcard/quavador/aecPcmFile/");
            EchoKernel.setAiEchoConfig(aiEchoConfig);
            // The kernel answers through EchoListener.onInit, and only status 0 there creates the
            // wakeup engine, so with echo on the engine is null until then.
            echoKernel = new EchoKernel(new EchoListener());
            echoKernel.newKernel();
        } else {
            createWakeupEngine();
        }
    }

    /**
     * 未启用Echo时直接创建唤醒引擎，启用时在Echo初始化成功后创建
     */
    private void createWakeupEngine() {
        // The engine is initialised only with the wakeup resource path; its init result arrives at
        // WakeupListener.onInit, which forwards it to the outer listener.
        wakeupEngine = AIWakeupEngine.createInstance();
        AIWakeupConfig wakeupConfig = new AIWakeupConfig();
        wakeupConfig.setWakeupResource(this.wakeupConfig.getWakeupConfig().getResBinPath());
        newConf = wakeupConfig.toString();
        StringUtils2.logWithTag(StringUtils2.newBuilder("initConfig "), newConf, TAG);
        wakeupEngine.init(wakeupConfig, new WakeupListener());
    }

    @Override
    public void feed(byte[] data) {
        // Audio is dropped silently when the chosen target is null, for example before init or, on
        // the direct path, after destroy.
        if (echoEnabled) {
            if (echoKernel != null) {
                echoKernel.feed(data);
            }
        } else {
            if (wakeupEngine != null) {
                wakeupEngine.feedData(data, data.length);
            }
        }
    }

    @Override
    public void start(WakeupCfg.WakeupParam param) {
        BusLogger.debug(TAG, "start");
        wakeupParam = param;
        if (echoKernel != null) {
            echoKernel.startKernel();
        }
        AIWakeupIntent intent = new AIWakeupIntent();
        // Custom feed matches this class pushing audio into the engine itself through feedData.
        intent.setUseCustomFeed(true);
        // The arrays are parallel and follow the iteration order of the words, so entry i of each
        // belongs to the same word; an empty word list gives zero-length arrays.
        String[] pinyinArray = new String[param.getWords().size()];
        float[] thresholdArray = new float[param.getWords().size()];
        float[] thresh2Array = null;
        String[] dcheckArray = null;


        // thresh2Array and dcheckArray are allocated only when the HIGH_VOLUME_CHECK or D_CHECK
        // player switches are on; otherwise they stay null.
        if (PlayerConfig.getInstance().getBoolean("HIGH_VOLUME_CHECK")) {
            thresh2Array = new float[param.getWords().size()];
        }

        if (PlayerConfig.getInstance().getBoolean("D_CHECK")) {
            dcheckArray = new String[param.getWords().size()];
        }

        int i = 0;
        for (WordBean wordBean : param.getWords()) {
            pinyinArray[i] = wordBean.getPinyin();
            thresholdArray[i] = wordBean.getThreshold();
            if (null != thresh2Array) {
                thresh2Array[i] = wordBean.getThresh2();
            }
            if (null != dcheckArray) {
                dcheckArray[i] = String.valueOf(wordBean.getDcheck());
            }
            i++;
        }
        intent.setWakeupWord(pinyinArray, thresholdArray);
        // With D_CHECK off, null is passed here.
        intent.setDcheck(dcheckArray);
        // startConf is recorded even when no engine exists yet, so while echo is still
        // initialising the intent is logged but the engine is not started by this call.
        startConf = intent.toString();
        StringUtils2.logWithTag(StringUtils2.newBuilder("startIntent "), startConf, TAG);
        if (wakeupEngine != null) {
            wakeupEngine.start(intent);
        }
    }

    @Override
    public void stop() {
        BusLogger.debug(TAG, "stop");
        if (echoKernel != null) {
            echoKernel.stopKernel();
        }
        if (wakeupEngine != null) {
            wakeupEngine.stop();
        }
    }

    @Override
    public void setWakeupWords(Collection<WordBean> words) {
        // A null or empty list leaves the current words and engine state untouched.
        if (null == words || words.isEmpty()) {
            return;
        }
        BusLogger.debug(TAG, StringUtils2.newBuilder("setWakeupWords ").append(words.toString()).toString());
        // Before any start, a fresh WakeupParam holds the words; otherwise the stored object is
        // changed in place.
        WakeupCfg.WakeupParam param = wakeupParam;
        if (param == null) {
            param = new WakeupCfg.WakeupParam();
        }
        param.setWords(words);
        // New words take effect only through a full stop and start, which also restarts the echo
        // kernel and rebuilds the intent.
        stop();
        start(param);
    }

    @Override
    public void setBlackWords(String[] strings) {

    }

    @Override
    public void resetDriveMode() {

    }

    @Override
    public void set(String jsonStr) {
        StringUtils2.logWithTag("set jsonStr: ", jsonStr, TAG);
        if (wakeupEngine != null) {
            // The JSON string is passed to the engine unparsed and is ignored while no engine
            // exists.
            wakeupEngine.setDynamicParam(jsonStr);
        }
    }

    @Override
    public int getValueOf(String key) {
        return 0;
    }

    @Override
    public void destroy() {
        BusLogger.debug(TAG, "destroy");
        // Only wakeupEngine is cleared here, so later feed, start, stop and set calls skip the
        // engine.
        if (echoKernel != null) {
            echoKernel.releaseKernel();
        }
        if (wakeupEngine != null) {
            wakeupEngine.destroy();
            wakeupEngine = null;
        }
    }

    @Override
    public String getNewConf() {
        return newConf;
    }

    @Override
    public String getStartConf() {
        return startConf;
    }

    /**
     * Echo模块的回调监听
     */
    private class EchoListener implements EchoKernelListener {
        @Override
        public void onInit(int status) {
            Vlog.i(TAG, "Echo Init result " + status);
            // Status 0 creates the wakeup engine, whose own init result later reaches the outer
            // listener through WakeupListener.onInit; any other status goes to the outer listener
            // directly.
            if (status == 0) {
                BusLogger.debug(TAG, "Echo 初始化成功!");
                initEngine(WakeupEngineImpl.this);
            } else {
                StringUtils2.logWithTag("Echo 初始化失败!code:", status, TAG);
                listener.onInit(status);
            }
        }

        @Override
        public void onResultBufferReceived(byte[] bytes) {
            // Echo-cancelled audio is fed to the wakeup engine when it exists and is also handed
            // to the outer listener as AEC data.
            if (getWakeupEngine(WakeupEngineImpl.this) != null) {
                getWakeupEngine(WakeupEngineImpl.this).feedData(bytes, bytes.length);
            }
            listener.onAecDataReceived(bytes, bytes.length);
        }

        @Override
        public void onAgcDataReceived(byte[] bytes) {

        }

        @Override
        public void onError(AIError aiError) {
            // Echo errors go through the same onError(id, message) call as wakeup engine errors.
            listener.onError(aiError.getErrId(), aiError.getMessage());
        }
    }

    private class WakeupListener implements AIWakeupListener {

        @Override
        public void onError(AIError error) {
            Vlog.e(TAG, StringUtils2.newBuilder("error ").append(error.toString()).toString());
            listener.onError(error.getErrId(), error.getMessage());
        }

        @Override
        public void onInit(int status) {
            Vlog.i(TAG, "Init result " + status);
            if (status == 0) {
                Vlog.v(TAG, "wakeup 初始化成功!");
            } else {
                Vlog.v(TAG, "wakeup 初始化失败!code:" + status);
            }
            listener.onInit(status);
        }

        @Override
        public void onReadyForSpeech() {
            BusLogger.debug(TAG, "onReadyForSpeech");
        }

        @Override
        public void onResultDataReceived(byte[] bytes, int size) {
            // Result data is forwarded only when echo is enabled, with 0 as the third argument.
            if (isEchoEnabled(WakeupEngineImpl.this)) {
                listener.onResultDataReceived(bytes, size, 0);
            }
        }

        @Override
        public void onRawDataReceived(byte[] bytes, int size) {

        }

        @Override
        public void onRawWakeupDataReceived(byte[] bytes, int size) {

        }

        @Override
        public void onVprintCutDataReceived(int status, byte[] buffer, int size) {
            listener.onVprintCutDataReceived(status, buffer, size);
        }

        @Override
        public void onWakeup(String s, double confidence, String wakeupWord) {
            BusLogger.debug(TAG, "onWakeup() wakeupWord: " + wakeupWord + " confidence:" + confidence);
            try {
                // The result is sent as JSON text, e.g. word "hello" at 0.82 gives
                // {"wakeupWord":"hello","confidence":0.82}; a JSONException only prints a stack
                // trace, and the listener then gets no result.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("wakeupWord", wakeupWord);
                jsonObject.put("confidence", confidence);
                listener.onResult(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors for the listener, echo flag and engine; initEngine runs createWakeupEngine
     * and is what EchoListener calls after a successful echo init.
     */
    public static OnWakeupListener getListener(WakeupEngineImpl instance) {
        return instance.listener;
    }

    public static boolean isEchoEnabled(WakeupEngineImpl instance) {
        return instance.echoEnabled;
    }

    public static void initEngine(WakeupEngineImpl instance) {
        instance.createWakeupEngine();
    }

    public static AIWakeupEngine getWakeupEngine(WakeupEngineImpl instance) {
        return instance.wakeupEngine;
    }
}
