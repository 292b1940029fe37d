package com.quavador.dui.dds.agent.wakeup.cb;

/**
 * Receives the beamformed audio of the wakeup kernel.
 */
public interface BfListener {
    void onBeamforming(byte[] data);
}
