// Stand-in for the speech SDK native engine library (.so): reports "engine unavailable".
package com.quavador.engineimpl;

import com.quavador.libcomm.abslite.ITtsEngine;
import com.quavador.libcomm.bean.tts.TtsConfig;
/**
 * Stand-in for the speech SDK's native engine (.so) behind this class: no native library loads on a
 * JVM, so every call reports "engine unavailable".
 */
public class LocalTtsEngineImpl implements ITtsEngine {
    private ITtsCb cb;

    @Override
    public void init(TtsConfig config, ITtsCb iTtsCb) {
        cb = iTtsCb;
        if (cb != null) {
            cb.onInit(-1);
        }
    }

    @Override
    public void resetConfig(TtsConfig config) {
    }

    @Override
    public void setServer(String server) {
    }

    @Override
    public int start(String text, String uttId, String extraVocabId) {
        if (cb != null) {
            cb.onError(EngineUnavailable.ERR_ID, EngineUnavailable.ERROR);
        }
        return -1;
    }

    @Override
    public void stop() {
    }

    @Override
    public void release() {
        cb = null;
    }
}
