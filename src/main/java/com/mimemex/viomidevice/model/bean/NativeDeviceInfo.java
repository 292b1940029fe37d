/*
 * Describes a locally found device; TYPE_WIFI and TYPE_BLE give 0 and 1 for deviceType.
 */
package com.mimemex.viomidevice.model.bean;

public class NativeDeviceInfo {
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_BLE = 1;
    public String name;
    public int drawableId;
    /**
     * Declared as Object, so any kind of device object fits.
     */
    public Object device;
    public String model;
    public String mac;
    public int count = 1;
    public int deviceType;
}
