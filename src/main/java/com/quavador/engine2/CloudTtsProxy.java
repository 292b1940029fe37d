/*
 * Adapts a cloud speech-synthesis engine to ITtsEngine. init stores the config and callback and
 * builds the engine and a reusable intent. start fills that intent from the current config and
 * requests synthesis. The inner listener forwards audio chunks, init status and errors to the
 * callback. init must run before start, because intent is only created there. The isStop flag is
 * set by stop and release and cleared by start, and while it is set the listener drops any audio
 * that arrives.
 */
package com.quavador.engine2;

import android.text.TextUtils;

import com.quavador.AIError;
import com.quavador.config2.PlayerConfig;
import com.quavador.bus3.BusLogger;
import com.quavador.export.config.AICloudTTSConfig;
import com.quavador.export.engines2.AICloudTTSEngine;
import com.quavador.export.intent.AICloudTTSIntent;
import com.quavador.export.listeners.AITTSListener;
import com.quavador.libcomm.abslite.ITtsEngine;
import com.quavador.libcomm.bean.tts.TtsConfig;
import com.quavador.storage.FileManager;

public class CloudTtsProxy implements ITtsEngine {

    public static final String TAG = "CloudTtsProxyImpl";

    public AICloudTTSEngine cloudEngine;
    public TtsConfig config;
    public ITtsCb callback;
    public AICloudTTSIntent intent;
    /**
     * Volatile so that a write made by stop or release is seen by the listener callback, even when
     * that callback runs on another thread.
     */
    public volatile boolean isStop = false;
    /**
     * Empty means unset. start then fills it from PlayerConfig once and keeps that value for every
     * later call.
     */
    public String server = "";

    @Override
    public void init(TtsConfig config, ITtsCb callback) {
        this.config = config;
        this.callback = callback;
        createEngine();
    }

    @Override
    public void resetConfig(TtsConfig config) {
        // The engine is not rebuilt, so the new values apply from the next start. useCache is read
        // only in createEngine, so a changed useCache has no effect until init runs again.
        this.config = config;
        BusLogger.debug(TAG, "resetConfig = " + this.config.toString());
    }

    @Override
    public void setServer(String server) {
        this.server = server;
    }

    @Override
    public int start(String text, String textType, String domain) {
        isStop = false;
        // A non-empty textType replaces text as the content sent and is marked as SSML below. With
        // an empty textType, the text itself goes out as plain text.
        if (!TextUtils.isEmpty(textType)) {
            text = textType;
        }
        intent.setAudioType(config.getAudioType());
        intent.setMp3Quality(config.getMp3Quality());
        intent.setRealBack(true);
        intent.setTextType(TextUtils.isEmpty(textType) ? "text" : "ssml");
        intent.setSpeed(config.getSpeed() + "");
        intent.setVolume(config.getVolume() + "");
        intent.setSpeaker(config.getVoice());
        // 云端TTS userId
        intent.setUserId(config.getUserId());
        // Falls back to the TTS_SERVER setting. If that is also empty, no server is set on the
        // intent.
        if (TextUtils.isEmpty(server)) {
            server = PlayerConfig.getInstance().getValue("TTS_SERVER");
        }
        if (!TextUtils.isEmpty(server)) {
            intent.setServer(server);
        }

        BusLogger.debug(TAG, "CloudTts start intent = " + intent.toString());
        // After release the engine is null, so start returns without synthesizing anything.
        if (cloudEngine != null) {
            cloudEngine.synthesize(intent, text, "1024");
        }
        // Always returns 0. Failures reach the caller only through the callback's onError.
        return 0;
    }

    @Override
    public void stop() {
        BusLogger.debug(TAG, "tts stop");
        isStop = true;
        if (cloudEngine != null) {
            cloudEngine.stop();
        }
    }

    @Override
    public void release() {
        isStop = true;
        synchronized (this) {
            if (cloudEngine != null) {
                cloudEngine.stop();
                cloudEngine.destroy();
                cloudEngine = null;
            }
        }
    }

    private void createEngine() {
        // Destroys any previous engine so that a repeated init does not leave the old one alive.
        if (cloudEngine != null) {
            cloudEngine.destroy();
        }
        cloudEngine = AICloudTTSEngine.createInstance();
        AICloudTTSConfig cloudTTSConfig = new AICloudTTSConfig();
        cloudTTSConfig.setUseCache(config.isUseCache());
        cloudEngine.init(cloudTTSConfig, new TtsListenerAdapter());
        intent = new AICloudTTSIntent();
        intent.setSaveAudioPath(FileManager.INSTANCE.getExternalFilesPath("/tts"));
    }

    private class TtsListenerAdapter implements AITTSListener {

        @Override
        public void onReady(String scene) {
        }

        @Override
        public void onSynthesizeStart(String scene) {
        }

        @Override
        public void onError(String scene, AIError error) {
            dispatchError(error.getErrId(), error.getError());
        }

        @Override
        public void onInit(int status) {
            dispatchInit(status);
            BusLogger.info(TAG, "初始化完成，返回值：" + status);
        }

        @Override
        public void onSynthesizeDataArrived(String scene, byte[] buffer) {
            // Chunks that arrive after stop or release are discarded before they reach the
            // callback.
            if (isStop) {
                return;
            }
            if (buffer != null && buffer.length > 0) {
                int len = buffer.length;
                BusLogger.verbose(TAG, "onBufferReceived = " + len);
                // Copies the chunk so that the callback gets its own array rather than the buffer
                // the engine passed in.
                byte[] data = new byte[len];
                System.arraycopy(buffer, 0, data, 0, len);
                dispatchBuffer(data);
            } else {
                // A null or empty chunk is still forwarded, as a zero-length array, so the
                // callback sees length 0.
                dispatchBuffer("".getBytes());
            }
        }

        @Override
        public void onCompletion(String scene) {
        }

        @Override
        public void onSynthesizeFinish(String scene) {
        }

        @Override
        public void onProgress(int currentTime, int totalTime, boolean isRefTextTTSFinished) {
        }
    }

    public void dispatchBuffer(byte[] buffer) {
        if (callback != null) {
            // A null buffer is reported with length 0.
            callback.onBufferReceived(buffer, buffer != null ? buffer.length : 0);
        }
    }

    public void dispatchInit(int status) {
        if (callback != null) {
            callback.onInit(status);
        }
    }

    public void dispatchError(int errorId, String error) {
        if (callback != null) {
            callback.onError(errorId, error);
        }
    }
}
