package com.quavador.ttscore;

import com.quavador.libcomm.bean.tts.TtsConfig;

/**
 * One synthesis engine (local or cloud) behind TtsProxy. speak returns 0 when the request was
 * taken (a negative value when it was refused); the audio then arrives on the callback in chunks,
 * a zero-length chunk ending the utterance.
 */
public abstract class TtsCore {

    public interface TtsCoreCallback {
        /**
         * @param errorId  0, or the error of the synthesis
         * @param data     a pcm chunk; empty at the end, null when synthesis failed
         * @param type     "interrupt" when the utterance was stopped
         * @param detail   error detail
         * @param isFilter whether the text held characters the engine skipped
         */
        void onAudioData(int errorId, byte[] data, String type, String detail, boolean isFilter);
    }

    public abstract void init(TtsConfig config, TtsCoreCallback callback);

    public abstract void updateConfig(TtsConfig config);

    public abstract int speak(String text, String ssml, String speakUrl);

    public abstract void stop();

    public abstract void release();

    public abstract void setServer(String url);

    /**
     * The engine's state as JSON text.
     */
    public abstract String dump();
}
