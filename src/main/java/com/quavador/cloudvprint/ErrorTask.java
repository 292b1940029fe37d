/*
 * Delivers an AIError to the owner's listener, which is read when the task runs rather than when
 * it is created, and does nothing if none is set.
 */
package com.quavador.cloudvprint;

import com.quavador.AIError;
import com.quavador.export.listeners.AICloudVprintListener;

public final class ErrorTask implements Runnable {

    public CloudVprintErrors owner;
    public AIError error;

    public ErrorTask(CloudVprintErrors owner, AIError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        AICloudVprintListener listener = owner.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }

}
