/*
 * Wraps the cloud speech recognition engine behind the ICloudAsrEngine interface. init keeps the
 * JSON config, creates the engine with local VAD settings from it, and registers an inner
 * CloudAsrListener that forwards engine events to the listener given to init. Each start builds a
 * fresh recognition intent from that stored JSON. Because custom feed is enabled, audio reaches
 * the engine only through feed(). start reads the stored config without a null check, so init must
 * run first. cancel, stop, feed and destroy do nothing until init has created the engine.
 */
package com.quavador.engine2;

import android.text.TextUtils;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.export.config.AICloudASRConfig;
import com.quavador.export.engines2.AICloudASREngine;
import com.quavador.export.intent.AICloudASRIntent;
import com.quavador.export.listeners.AIASRListener;
import com.quavador.libcomm.abslite.ICloudAsrEngine;
import com.quavador.logformat.LogHelper;
import com.quavador.bus3.BusLogger;
import com.mimemex.vlog.Vlog;

import org.json.JSONObject;

/**
 * <p>
 * Title: QuavaDor</p>
 * <p>
 * Description: CloudAsr Proxy Implement </p>
 * <p/>
 */
public class CloudAsrEngineImpl implements ICloudAsrEngine {
    private static final String TAG = "CloudAsrEngineImpl";
    /**
     * Raw JSON passed to init. It is kept so that start can read the recognition options again on
     * every call.
     */
    private JSONObject config;

    private OnAsrListener asrListener;
    private AICloudASREngine asrEngine;

    @Override
    public void cancel() {
        if (asrEngine != null) {
            asrEngine.cancel();
            BusLogger.debug(TAG, "cancel...");
        }
    }

    @Override
    public void destroy() {
        if (asrEngine != null) {
            asrEngine.destroy();
            BusLogger.debug(TAG, "destroy...");
        }
    }

    @Override
    public void feed(byte[] data) {
        if (asrEngine != null) {
            // Null data is forwarded with length 0 instead of being dereferenced.
            asrEngine.feedData(data, data == null ? 0 : data.length);
        }
    }

    @Override
    public void init(JSONObject configObj, ICloudAsrEngine.OnAsrListener listener) {
        config = configObj;
        String vadPath = config.optString("vadPath");
        boolean isVadOpen = config.optBoolean("enableVad");
        asrListener = listener;
        // This local variable shadows the field. From here until the method ends, config means the
        // engine config object, while the field still holds the JSON.
        AICloudASRConfig config = new AICloudASRConfig();
        config.setLocalVadEnable(isVadOpen);
        config.setVadResource(vadPath);
        asrEngine = AICloudASREngine.createInstance();
        asrEngine.init(config, new CloudAsrListener());
        LogHelper.appendConfig(configObj, new StringBuilder().append("init configObj = "), TAG);
    }

    @Override
    public void start() {
        BusLogger.debug(TAG, LogHelper.startMessage("start mConfigObj = ").append(this.config).toString());
        // A missing key gives 0. At the intent below, any value of 0 or less becomes 8000: 0 gives
        // 8000 and 3000 stays 3000.
        int noSpeechTimeOut = config.optInt("noSpeechTimeOut", 0);
        boolean enablePunctuation = config.optBoolean("enablePunctuation");
        boolean enableNumberConvert = config.optBoolean("enableNumberConvert");
        String resourceType = config.optString("resource");
        String server = config.optString("server");

        // This is null when the key is missing or is not an object, and it is passed to
        // setUseDmAsr as is.
        JSONObject startParamsObj = config.optJSONObject("startParams");
        BusLogger.debug(TAG, "startParamsObj = " + startParamsObj);

        AICloudASRIntent intent = new AICloudASRIntent();
        intent.setEnablePunctuation(enablePunctuation);
        // The resource type is set only when it is non-empty. Otherwise the intent keeps its own
        // default.
        if (!TextUtils.isEmpty(resourceType)) {
            intent.setResourceType(resourceType);
        }
        intent.setCloudVadEnable(false);
        // Pairs with feed(), which pushes caller audio through feedData.
        intent.setUseCustomFeed(true);
        intent.setRealback(true);
        intent.setEnableNumberConvert(enableNumberConvert);
        intent.setEnableSNTime(true);
        intent.setCloudVadEnable(false);
        intent.setPauseTime(500);
        intent.setWaitingTimeout(5 * 1000);
        intent.setNoSpeechTimeOut(noSpeechTimeOut <= 0 ? 8000 : noSpeechTimeOut);
        intent.setAudioType(AICloudASRIntent.PCM_ENCODE_TYPE.OGG);
        intent.setServer(server);
        intent.setUseDmAsr(true, startParamsObj);
        if (asrEngine != null) {
            asrEngine.start(intent);
        }
        BusLogger.debug(TAG, "start...");
    }

    @Override
    public void stop() {
        if (asrEngine != null) {
            asrEngine.stop();
            BusLogger.debug(TAG, "stop...");
        }
    }


    /**
     * Returns the listener stored by init. It is null until then, so every callback below checks
     * it.
     */
    protected OnAsrListener getListener() {
        return this.asrListener;
    }

    /**
     * Inner (non-static) class, so it reaches getListener of the owning instance. It converts
     * engine events into calls on the init listener.
     */
    protected class CloudAsrListener implements AIASRListener {
        @Override
        public void onBeginningOfSpeech() {
            if (getListener() != null) {
                getListener().beginningOfSpeech();
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (getListener() != null) {
                getListener().endOfSpeech();
            }
        }

        @Override
        public void onError(AIError aiError) {
            if (getListener() != null) {
                getListener().error(aiError.getError());
            }
        }

        @Override
        public void onInit(int status) {
            Vlog.i(TAG, "Init result " + status);
            if (getListener() != null) {
                getListener().onInit(status);
            }
        }

        @Override
        public void onNotOneShot() {

        }

        /**
         * Ready-for-speech is also reported as beginningOfSpeech. A listener may therefore get
         * beginningOfSpeech twice for one utterance.
         */
        @Override
        public void onReadyForSpeech() {
            if (getListener() != null) {
                getListener().beginningOfSpeech();
            }

        }

        @Override
        public void onResultDataReceived(byte[] buffers, int size) {
            // The size argument is not passed on, so the listener receives the whole array.
            if (getListener() != null) {
                getListener().bufferReceived(buffers);
            }
        }

        @Override
        public void onResults(AIResult aiResult) {
            // An exception from toString or from the listener is caught and printed, so it never
            // reaches the engine callback. The first argument to onResult is always true.
            try {
                String resultString = aiResult.toString();
                BusLogger.debug(TAG, "results = " + resultString);
                if (getListener() != null) {
                    getListener().onResult(true, resultString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRmsChanged(float rmssdb) {
            if (getListener() != null) {
                getListener().rmsChanged(rmssdb);
            }
        }

        @Override
        public void onRawDataReceived(byte[] bytes, int i) {

        }
    }
}
