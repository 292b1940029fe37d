// Stand-in for the speech SDK export engine over the vendor's speech cloud (not reachable here): sentence (audio file) recognition. No cloud here: init fails and no file is ever uploaded.
package com.quavador.export.engines2;

import android.os.Handler;
import android.os.Looper;

import com.quavador.AIError;
import com.quavador.dispatch.SentenceInitTask;
import com.quavador.dispatch.SentenceProgressTask;
import com.quavador.dispatch.SentenceResultTask;
import com.quavador.export.listeners.AICloudASRSentenceListener;

public class AICloudASRSentenceEngine {
    public ListenerWrapper listenerWrapper;
    public SentenceProgressCallback progressListener;

    public interface SentenceProgressCallback {
        void onProgress(int progress);
    }

    public interface UploadProgressListener {
        void onProgress(int progress);
    }

    public static AICloudASRSentenceEngine createInstance() {
        return new AICloudASRSentenceEngine();
    }

    public void init(AICloudASRSentenceListener listener) {
        listenerWrapper = new ListenerWrapper(listener);
        listenerWrapper.onInit(EngineUnavailable.ERR_ID, EngineUnavailable.ERROR);
    }

    public void destroy() {
        listenerWrapper = null;
    }

    /** Hands each engine event to the app's listener on the main thread. */
    public static class ListenerWrapper {
        private final AICloudASRSentenceListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public ListenerWrapper(AICloudASRSentenceListener listener) {
            this.listener = listener;
        }

        public static AICloudASRSentenceListener getListener(ListenerWrapper wrapper) {
            return wrapper.listener;
        }

        public void onInit(int code, String message) {
            handler.post(new SentenceInitTask(this, code, message));
        }

        public void onProgress(int progress) {
            handler.post(new SentenceProgressTask(this, progress));
        }

        public void onAsrSentenceResult(String sentenceId, String result, AIError error) {
            handler.post(new SentenceResultTask(this, sentenceId, result, error));
        }
    }
}
