/*
 * Receives each BLE scan hit with its device, signal strength and raw advertisement bytes.
 */
package com.mimemex.iot.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * BLE 扫描结果
 */
public interface ScanListener {
    void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
