// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: entry of the SDK (bind state and its managers).
package com.lanvirel.api;

import com.lanvirel.api.bluetooth.XmBluetoothManager;

public class MiotManager {
    private static final MiotManager INSTANCE = new MiotManager();
    private static final DeviceManager DEVICE_MANAGER = new DeviceManager();
    private static final DeviceConnector DEVICE_CONNECTOR = new DeviceConnector();

    private boolean bound;

    public static MiotManager getInstance() {
        return INSTANCE;
    }

    public static DeviceManager getDeviceManager() {
        return DEVICE_MANAGER;
    }

    public static DeviceConnector getDeviceConnector() {
        return DEVICE_CONNECTOR;
    }

    public static XmBluetoothManager getBluetoothManager() {
        return XmBluetoothManager.getInstance();
    }

    public int open() {
        bound = true;
        return 0;
    }

    public boolean isBound() {
        return bound;
    }

    /** 0 on success */
    public int close() {
        bound = false;
        return 0;
    }
}
