// Stand-in for the Quintic BLE OTA library (com.quintic.libota): the link otaManager writes the
// firmware through. By default it writes to and switches notifications on the OTA
// characteristics of the GATT handed to bleInterfaceInit(gatt); the app may override each step.
package com.quintic.libota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

public abstract class BluetoothLeInterface {

    protected BluetoothGatt mBluetoothGatt;

    public boolean bleInterfaceInit(BluetoothGatt gatt) {
        this.mBluetoothGatt = gatt;
        return bleInterfaceInit();
    }

    /** True when the OTA service is present on the GATT. */
    public boolean bleInterfaceInit() {
        return mBluetoothGatt != null
                && mBluetoothGatt.getService(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE) != null;
    }

    public boolean writeCharacteristic(byte[] byteValue) {
        BluetoothGattCharacteristic c = characteristic(bleGlobalVariables.UUID_OTA_WRITE_CHARACTERISTIC);
        if (c == null) {
            return false;
        }
        c.setValue(byteValue);
        return mBluetoothGatt.writeCharacteristic(c);
    }

    public boolean setCharacteristicNotification(boolean enable) {
        BluetoothGattCharacteristic c = characteristic(bleGlobalVariables.UUID_OTA_NOTIFY_CHARACTERISTIC);
        return c != null && mBluetoothGatt.setCharacteristicNotification(c, enable);
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        if (mBluetoothGatt == null) {
            return null;
        }
        BluetoothGattService service = mBluetoothGatt.getService(bleGlobalVariables.UUID_QUINTIC_OTA_SERVICE);
        return service == null ? null : service.getCharacteristic(uuid);
    }
}
