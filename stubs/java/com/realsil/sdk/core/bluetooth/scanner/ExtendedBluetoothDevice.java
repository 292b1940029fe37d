// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): a device found by a scan, with its name and signal.
package com.realsil.sdk.core.bluetooth.scanner;

import android.bluetooth.BluetoothDevice;

public class ExtendedBluetoothDevice {

    public BluetoothDevice device;
    public String name;
    public int rssi;
    public boolean isBonded;
    public byte[] scanRecord;

    public ExtendedBluetoothDevice(BluetoothDevice device, String name, int rssi, boolean isBonded, byte[] scanRecord) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
        this.isBonded = isBonded;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() { return device; }
    public String getName() { return name; }
    public int getRssi() { return rssi; }
}
