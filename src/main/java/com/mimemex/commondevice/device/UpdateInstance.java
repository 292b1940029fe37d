/*
 * Bridges the OTA library's Bluetooth LE interface onto the BleManager singleton. Init succeeds
 * only when an instance exists. Characteristic writes and notification on/off are forwarded to it,
 * and both forwarding methods return true without checking any outcome.
 */
package com.mimemex.commondevice.device;

import com.quintic.libota.BluetoothLeInterface;

public class UpdateInstance extends BluetoothLeInterface {
    @Override
    public boolean bleInterfaceInit() {
        return BleManager.getInstance() != null;
    }

    @Override
    public boolean writeCharacteristic(byte[] byteValue) {
        BleManager.getInstance().writeOtaUpdateCharacter(byteValue);
        return true;
    }

    @Override
    public boolean setCharacteristicNotification(boolean enable) {
        if (enable) {
            BleManager.getInstance().openOtaUpdateNotify();
        } else {
            BleManager.getInstance().closeOtaUpdateNotify();
        }
        return true;
    }
}
