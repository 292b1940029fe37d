/*
 * Contract for the BLE layer: scanning through a ScanListener, connecting to a device with a retry
 * count and retry interval, reporting through a VBluetoothGattCallback, writing bytes,
 * disconnecting and closing.
 */
package com.mimemex.iot.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * BLE 扫描与 GATT 连接
 */
public interface IVBluetoothManager {
    /** Blufi 配网服务及其写、通知特征 */
    UUID UUID_SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    UUID UUID_NOTIFICATION_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");

    boolean startScanBle(ScanListener scanListener);

    void stopScanBle(ScanListener scanListener);

    void connect(int maxRetryCount, int connRetryInterval, BluetoothDevice device, VBluetoothGattCallback userCallback);

    void close();

    void disconnect();

    void write(byte[] data);
}
