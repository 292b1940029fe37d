// Stand-in for the speech SDK's native echo-cancellation (AEC) kernel (JNI): the library does not load on a JVM, so creating the kernel fails.
package com.quavador.echo;

import com.quavador.AIEchoConfig;
import com.quavador.AIError;

public class EchoKernel {
    private static AIEchoConfig aiEchoConfig;
    private final EchoKernelListener listener;

    public EchoKernel(EchoKernelListener listener) {
        this.listener = listener;
    }

    public static void setAiEchoConfig(AIEchoConfig config) {
        aiEchoConfig = config;
    }

    public void newKernel() {
        if (listener != null) {
            listener.onInit(-1);
            listener.onError(new AIError(70100, "echo kernel unavailable"));
        }
    }

    public void startKernel() {
    }

    public void feed(byte[] data) {
    }

    public void stopKernel() {
    }

    public void releaseKernel() {
    }
}
