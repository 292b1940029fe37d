/*
 * Declares a speech synthesis contract: init with a TtsConfig and a callback, start takes the
 * text, an utterance id and an extra vocab id and returns an int, and audio arrives in chunks
 * through ITtsCb.onBufferReceived.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.tts.TtsConfig;

public interface ITtsEngine {
    void init(TtsConfig config, ITtsCb iTtsCb);

    void resetConfig(TtsConfig config);

    void setServer(String server);

    int start(String text, String uttId, String extraVocabId);

    void stop();

    void release();

    interface ITtsCb {
        void onInit(int status);

        void onBufferReceived(final byte[] buffer, final int framePerByte);

        void onError(int errorId, String error);
    }
}
