/*
 * Input for binding an app key to a node. The address, device UUID and key index are set only at
 * construction, while the default-bound flag and the bearer can be changed afterwards.
 */
package com.mimemex.iot.bluetooth.sub.mesh.entity;

import com.mimemex.iot.bluetooth.sub.mesh.core.access.BindingBearer;

/**
 * A provisioned node whose app key is to be bound.
 */
public class BindingDevice {
    private int meshAddress;
    private byte[] deviceUUID;
    private int appKeyIndex;
    private boolean defaultBound;
    /**
     * Starts as GattOnly, with defaultBound false, so a device nobody configures reports those
     * values.
     */
    private BindingBearer bearer = BindingBearer.GattOnly;

    public BindingDevice(int meshAddress, byte[] deviceUUID, int appKeyIndex) {
        this.meshAddress = meshAddress;
        // The UUID array is stored as passed, so later changes by the caller show through.
        this.deviceUUID = deviceUUID;
        this.appKeyIndex = appKeyIndex;
    }

    public int getMeshAddress() {
        return meshAddress;
    }

    public byte[] getDeviceUUID() {
        return deviceUUID;
    }

    public int getAppKeyIndex() {
        return appKeyIndex;
    }

    public boolean isDefaultBound() {
        return defaultBound;
    }

    public void setDefaultBound(boolean defaultBound) {
        this.defaultBound = defaultBound;
    }

    public BindingBearer getBearer() {
        return bearer;
    }

    public void setBearer(BindingBearer bearer) {
        this.bearer = bearer;
    }
}
