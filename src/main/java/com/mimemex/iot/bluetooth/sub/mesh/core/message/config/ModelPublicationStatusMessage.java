package com.mimemex.iot.bluetooth.sub.mesh.core.message.config;

/**
 * Config Model Publication Status: status byte, element address, publish address and model id.
 */
public class ModelPublicationStatusMessage {
    public int status;
    public int elementAddress;
    public int publishAddress;
    public int modelId;
}
