package com.quavador.dui.dds.agent.wakeup.cb;

/**
 * Receives the echo-cancelled voip audio of the wakeup kernel.
 */
public interface VoipListener {
    void onVoip(byte[] data);
}
