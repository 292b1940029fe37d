/*
 * Runnable that passes a stored register code and message to the onRegister method of a
 * CloudVprintErrors instance's listener, skipping the call if that listener is null when it runs.
 */
package com.quavador.cloudvprint;

import com.quavador.export.listeners.AICloudVprintListener;

// Delivers the register result to the kernel's listener
public final class RegisterTask implements Runnable {
    public RegisterTask(CloudVprintErrors cVK, int code, String message) {
        this.kernel = cVK;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        AICloudVprintListener aicloudvprintlistener = kernel.listener;
        if (aicloudvprintlistener != null) {
            aicloudvprintlistener.onRegister(code, message);
        }
    }

    public CloudVprintErrors kernel;
    public int code;
    public String message;
}
