package com.quavador.callback2;

/** Hands the config a signal processing kernel reports (through ConfigCallback) to one listener. */
public final class KernelConfigHandler {
    public interface ConfigListener {
        void onConfig(String config);
    }

    private final ConfigListener listener;

    public KernelConfigHandler(ConfigListener listener) {
        this.listener = listener;
    }

    public static ConfigListener getListener(KernelConfigHandler handler) {
        return handler.listener;
    }
}
