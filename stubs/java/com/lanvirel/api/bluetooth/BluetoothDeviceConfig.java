// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: what the next BLE secure connect uses.
package com.lanvirel.api.bluetooth;

public class BluetoothDeviceConfig {
    public BindStyle bindStyle = BindStyle.WEAK;
    public String model;
    public int productId;
}
