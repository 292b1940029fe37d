package com.mimemex.commondevice.device;

import com.quintic.libota.otaManager;

/**
 * Firmware upgrade of the BLE devices that BleManager connects: BleManager's otaManager sends the
 * firmware through UpdateInstance.
 */
public class BlueToothUpgrader {
    private static volatile BlueToothUpgrader sInstance;

    public static BlueToothUpgrader getInstance() {
        if (sInstance == null) {
            synchronized (BlueToothUpgrader.class) {
                if (sInstance == null) {
                    sInstance = new BlueToothUpgrader();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called before each connect: stops an update still running from the previous device, and
     * makes a failed update (link lost or a write refused) stop sending.
     */
    public void init() {
        otaManager updateManager = BleManager.getInstance().getOtaManager();
        updateManager.otaStop();
        BleManager.getInstance().onOtaFail(updateManager::otaStop);
    }
}
