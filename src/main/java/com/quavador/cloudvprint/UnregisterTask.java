/*
 * Passes an unregister result code and message to the owner's listener when run; the listener is
 * read at that point, and nothing is delivered if it is null.
 */
package com.quavador.cloudvprint;

import com.quavador.export.listeners.AICloudVprintListener;

public final class UnregisterTask implements Runnable {

    public CloudVprintErrors owner;
    public int code;
    public String message;

    public UnregisterTask(CloudVprintErrors owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        AICloudVprintListener listener = owner.listener;
        if (listener != null) {
            listener.onUnregister(code, message);
        }
    }

}
