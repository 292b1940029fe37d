// Stand-in for the Quintic BLE OTA library (com.quintic.libota): the link otaManager writes the
// firmware through; the app implements the write and the notify switch.
package com.quintic.libota;

import android.bluetooth.BluetoothGatt;

public abstract class BluetoothLeInterface {

    protected BluetoothGatt mBluetoothGatt;

    public boolean bleInterfaceInit(BluetoothGatt gatt) {
        this.mBluetoothGatt = gatt;
        return bleInterfaceInit();
    }

    public abstract boolean bleInterfaceInit();

    public abstract boolean writeCharacteristic(byte[] byteValue);

    public abstract boolean setCharacteristicNotification(boolean enable);
}
