/*
 * Pairs a MeshBleDevice with a checked flag that starts true, so each device in a list can be
 * toggled on its own.
 */
package com.mimemex.viomidevice.model.bean;

import iot.espressif.esp32.model.device.ble.MeshBleDevice;

public class MeshBleDeviceCheck {
    boolean isCheck=true;
    MeshBleDevice meshBleDevice;

    public MeshBleDeviceCheck(MeshBleDevice meshBleDevice) {
        this.meshBleDevice = meshBleDevice;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public MeshBleDevice getMeshBleDevice() {
        return meshBleDevice;
    }

    public void setMeshBleDevice(MeshBleDevice meshBleDevice) {
        this.meshBleDevice = meshBleDevice;
    }

    /**
     * Flips the flag and returns the new value; for example, a checked entry becomes unchecked and
     * false is returned.
     */
    public boolean switchCheck(){
        isCheck=!isCheck;
        return isCheck;
    }
}
