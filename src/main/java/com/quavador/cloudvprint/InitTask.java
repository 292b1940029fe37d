/*
 * Runnable that hands a stored init code and message to the onInit method of a CloudVprintErrors
 * instance's listener, or does nothing if that listener is null.
 */
package com.quavador.cloudvprint;

import com.quavador.export.listeners.AICloudVprintListener;

// Delivers the init result to the kernel's listener
public final class InitTask implements Runnable {
    public InitTask(CloudVprintErrors cloudVprintKernel, int code, String message) {
        this.kernel = cloudVprintKernel;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        // The listener is read when the task runs, not when it is built, so the listener present
        // at run time is the one called.
        AICloudVprintListener aicloudvprintlistener = kernel.listener;
        if (aicloudvprintlistener != null) {
            aicloudvprintlistener.onInit(code, message);
            return;
        } else {
            return;
        }
    }

    public CloudVprintErrors kernel;
    public int code;
    public String message;
}
