/*
 * Receives the outcome of a vocabulary update and only logs it under VocabManager's tag: success
 * at debug level, failure through logFailure, with nothing retried or reported further.
 */
package com.quavador.engine2;

import com.quavador.export.listeners.AIUpdateListener;
import com.quavador.bus3.BusLogger;

/**
 * 词表更新回调
 */
public class VocabUpdateListener implements AIUpdateListener {

    public final VocabManager owner;

    public VocabUpdateListener(VocabManager owner) {
        this.owner = owner;
    }

    @Override
    public void success() {
        BusLogger.debug(VocabManager.TAG, "updateVocabs success!");
    }

    @Override
    public void failed() {
        BusLogger.logFailure(VocabManager.TAG, "updateVocabs error!");
    }
}
