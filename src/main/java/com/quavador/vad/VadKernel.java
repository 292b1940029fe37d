/*
 * Keeps the native handle from vad_new and guards each later native call by it, so starting,
 * feeding or stopping before creation or after release does nothing. The creation result reaches
 * the listener as onInit 0 or -1, with error 70920 on failure; a failed start reports 70921.
 */
package com.quavador.vad;

import com.quavador.AIError;
import com.quavador.asr2.PauseParams;
import com.quavador.config.VadConfig;
import com.quavador.export.listeners.AILocalVadListener;
import com.quavador.kernel.Vad;

/** The local VAD engine's kernel: drives the native VAD (kernel.Vad) and reports to the listener. */
public class VadKernel {
    private final AILocalVadListener listener;
    /**
     * 0 means no native instance exists.
     */
    private long handle;

    public VadKernel(AILocalVadListener listener) {
        this.listener = listener;
    }

    public void newKernel(VadConfig config) {
        handle = Vad.vad_new(config.toJson().toString());
        if (listener != null) {
            listener.onInit(handle != 0 ? 0 : -1);
            if (handle == 0) {
                listener.onError(new AIError(70920, "vad kernel create failed"));
            }
        }
    }

    public void startKernel(PauseParams params) {
        // Only a non-zero return from vad_start counts as a failure.
        if (handle != 0 && Vad.vad_start(handle, params.toString()) != 0 && listener != null) {
            listener.onError(new AIError(70921, "vad kernel start failed"));
        }
    }

    public void feed(byte[] data) {
        if (handle != 0) {
            Vad.vad_feed(handle, data, data.length);
        }
    }

    public void stopKernel() {
        if (handle != 0) {
            Vad.vad_stop(handle);
        }
    }

    public void releaseKernel() {
        if (handle != 0) {
            Vad.vad_delete(handle);
            // Reset so a second release or a late feed does not reach the deleted instance.
            handle = 0;
        }
    }
}
