package com.quavador.engine2;

import com.quavador.bus3.BusLogger;
import com.quavador.export.engines2.AILocalASREngine;

/** Updates the vocabularies (slot word lists) of the local ASR engine; the outcome is logged by VocabUpdateListener. */
public class VocabManager {
    public static final String TAG = "VocabManager";

    private final AILocalASREngine engine;

    public VocabManager(AILocalASREngine engine) {
        this.engine = engine;
    }

    /** vocabs: the JSON of the vocabularies to set. */
    public void updateVocabs(String vocabs) {
        BusLogger.debug(TAG, "updateVocabs " + vocabs);
        if (engine != null) {
            engine.updateVocabs(vocabs, new VocabUpdateListener(this));
        }
    }
}
