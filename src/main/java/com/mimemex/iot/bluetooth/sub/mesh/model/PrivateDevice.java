package com.mimemex.iot.bluetooth.sub.mesh.model;

/**
 * Devices whose composition data is known in advance (private mode), found by the vendor and
 * product ids carried in the device UUID. None are known here.
 */
public enum PrivateDevice {
    ;

    private final int vid;
    private final int pid;
    private final byte[] cpsData;

    PrivateDevice(int vid, int pid, byte[] cpsData) {
        this.vid = vid;
        this.pid = pid;
        this.cpsData = cpsData;
    }

    public byte[] getCpsData() {
        return cpsData;
    }

    /**
     * The entry whose vendor id (UUID bytes 0-1) and product id (bytes 2-3) match, or null.
     */
    public static PrivateDevice filter(byte[] deviceUUID) {
        if (deviceUUID == null || deviceUUID.length < 4) {
            return null;
        }
        int vid = (deviceUUID[0] & 0xFF) | (deviceUUID[1] & 0xFF) << 8;
        int pid = (deviceUUID[2] & 0xFF) | (deviceUUID[3] & 0xFF) << 8;
        for (PrivateDevice device : values()) {
            if (device.vid == vid && device.pid == pid) {
                return device;
            }
        }
        return null;
    }
}
