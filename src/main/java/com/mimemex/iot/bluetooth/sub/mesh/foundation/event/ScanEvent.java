package com.mimemex.iot.bluetooth.sub.mesh.foundation.event;

import com.mimemex.iot.bluetooth.sub.mesh.foundation.Event;

import iot.espressif.esp32.model.device.ble.MeshBleDevice;

/**
 * A scan event: with EVENT_TYPE_DEVICE_FOUND it carries the device that was found.
 */
public class ScanEvent extends Event<String> {
    private final MeshBleDevice meshBleDevice;

    public ScanEvent(Object sender, String type, MeshBleDevice meshBleDevice) {
        super(sender, type);
        this.meshBleDevice = meshBleDevice;
    }

    public MeshBleDevice getMeshBleDevice() {
        return meshBleDevice;
    }
}
