/*
 * State for provisioning one node. The Bluetooth device, device UUID and target unicast address
 * are final and fixed at construction. OOB info, auth value, the no-OOB fallback flag, device key
 * and capability stay mutable.
 */
package com.mimemex.iot.bluetooth.sub.mesh.entity;

import android.bluetooth.BluetoothDevice;

/**
 * An unprovisioned node to be given a unicast address; the capability and device key are
 * filled in by the provisioning exchange.
 */
public class ProvisioningDevice {
    private final BluetoothDevice bluetoothDevice;
    /**
     * Stored as passed without copying, so the caller must not reuse the array for another device.
     */
    private final byte[] deviceUUID;
    private final int unicastAddress;
    private int oobInfo;
    private byte[] authValue;
    private boolean autoUseNoOOB;
    /**
     * Null until set; getDeviceKey returns the array itself, not a copy.
     */
    private byte[] deviceKey;
    /**
     * Starts as a new DeviceCapability, so code reading eleNum before capabilities arrive sees 1;
     * setDeviceCapability can still store null.
     */
    private DeviceCapability deviceCapability = new DeviceCapability();

    public ProvisioningDevice(BluetoothDevice bluetoothDevice, byte[] deviceUUID, int unicastAddress) {
        this.bluetoothDevice = bluetoothDevice;
        this.deviceUUID = deviceUUID;
        this.unicastAddress = unicastAddress;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public byte[] getDeviceUUID() {
        return deviceUUID;
    }

    public int getUnicastAddress() {
        return unicastAddress;
    }

    public int getOobInfo() {
        return oobInfo;
    }

    public void setOobInfo(int oobInfo) {
        this.oobInfo = oobInfo;
    }

    public byte[] getAuthValue() {
        return authValue;
    }

    public void setAuthValue(byte[] authValue) {
        this.authValue = authValue;
    }

    public boolean isAutoUseNoOOB() {
        return autoUseNoOOB;
    }

    public void setAutoUseNoOOB(boolean autoUseNoOOB) {
        this.autoUseNoOOB = autoUseNoOOB;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(byte[] deviceKey) {
        this.deviceKey = deviceKey;
    }

    public DeviceCapability getDeviceCapability() {
        return deviceCapability;
    }

    public void setDeviceCapability(DeviceCapability deviceCapability) {
        this.deviceCapability = deviceCapability;
    }

    @Override
    public String toString() {
        // Prints only the address and OOB info; the UUID, auth value and keys are left out of log
        // output.
        return "ProvisioningDevice{address=" + unicastAddress + ", oobInfo=" + oobInfo + '}';
    }

    /**
     * Provisioning capabilities; eleNum is the node's element count.
     */
    public static class DeviceCapability {
        public int eleNum = 1;
    }
}
