// Stand-in for the speech SDK export engine over the vendor's speech cloud (not reachable here): cloud voiceprint. No cloud here, and recording for it never starts: init fails.
package com.quavador.export.engines2;

import android.media.AudioRecord;

import com.quavador.AIError;

public class AICloudVprintEngine {

    /** The app's listener of the engine's own recording. */
    public interface AudioRecordListener {
        void onRecordStart();
        void onRecordStop();
        void onError(int errorCode, String message);
    }

    public static AICloudVprintEngine createInstance() {
        return new AICloudVprintEngine();
    }

    public void init(AudioRecordListener listener) {
        if (listener != null) {
            listener.onError(EngineUnavailable.ERR_ID, EngineUnavailable.ERROR);
        }
    }

    public static class ListenerWrapper {
        private final AudioRecordListener listener;

        public ListenerWrapper(AudioRecordListener listener) {
            this.listener = listener;
        }

        public static AudioRecordListener getListener(ListenerWrapper wrapper) {
            return wrapper.listener;
        }
    }

    public static class RecordListener {
        private final AudioRecordListener listener;

        public RecordListener(AudioRecordListener listener) {
            this.listener = listener;
        }

        public static AudioRecordListener getListener(RecordListener wrapper) {
            return wrapper.listener;
        }
    }

    /** The engine's recorder (never started here). */
    public static class AudioTool {
        public static AudioRecordListener recordListener;
        private AudioRecord recorder;
        private volatile boolean recording;

        public static boolean isRecording(AudioTool tool) {
            return tool.recording;
        }

        public static AudioRecord getRecorder(AudioTool tool) {
            return tool.recorder;
        }
    }
}
