/*
 * Only onBufferReceived passes data on; the init status and errors are just logged under the
 * owner's tag.
 */
package com.quavador.engine2;

import com.quavador.AIError;
import com.quavador.bus3.BusLogger;
import com.quavador.export.listeners.AILocalSevcListener;

/**
 * Forwards the sevc engine's processed audio to the voip listener of a {@link VoipEngineImpl}.
 */
public class VoipEngineListener implements AILocalSevcListener {
    private static final String TAG = "VoipEngineImpl";
    private final VoipEngineImpl owner;

    public VoipEngineListener(VoipEngineImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onInit(int status) {
        BusLogger.debug(TAG, "onInit status = " + status);
    }

    @Override
    public void onError(AIError error) {
        BusLogger.logFailure(TAG, "onError " + error.getErrId() + " " + error.getError());
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        // Buffers that arrive while the owner has no voip listener set are dropped.
        if (owner.getListener() != null) {
            owner.getListener().onVoipBufferReceived(buffer);
        }
    }
}
