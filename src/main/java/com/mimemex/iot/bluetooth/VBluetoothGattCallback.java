/*
 * Callbacks that connect hands to an IVBluetoothManager implementation for one GATT session:
 * connection and disconnection, service discovery, read/write readiness, MTU change, reads, write
 * results and numbered failures.
 */
package com.mimemex.iot.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * GATT 连接事件; error codes are the step that failed (201 connect, 206 enable notify, ...).
 */
public interface VBluetoothGattCallback {
    void onConnect(BluetoothGatt gatt);

    void onDisconnect();

    void onServicesDiscovered();

    void onReadWriteEnable(BluetoothGatt gatt);

    void onMtuChanged(BluetoothGatt gatt, int mtu, int status);

    void onRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onError(int code);
}
