/*
 * Passes a verification message to the owner's listener through onVerifyWS when run; the listener
 * is read at run time, and nothing happens if it is null.
 */
package com.quavador.cloudvprint;

import com.quavador.export.listeners.AICloudVprintListener;

public final class VerifyWsTask implements Runnable {

    public CloudVprintErrors owner;
    public String verifyMessage;

    public VerifyWsTask(CloudVprintErrors owner, String verifyMessage) {
        this.owner = owner;
        this.verifyMessage = verifyMessage;
    }

    @Override
    public final void run() {
        AICloudVprintListener listener = owner.listener;
        if (listener != null) {
            listener.onVerifyWS(verifyMessage);
        }
    }

}
