/*
 * Lists the device kinds, each carrying a fixed number and that number's text form.
 */
package com.mimemex.mimemex_buried_point_log.enumtype;

/**
 * 定义当前使用设备.
 */
public enum StatisticDeviceType {
    DEVICE_PHONE(0),
    DEVICE_FRIDGE(1),
    DEVICE_TV(2),
    DEVICE_XV(3),
    DEVICE_OTHER(4);

    public int value;
    public String valueString;

    StatisticDeviceType(int value) {
        this.value = value;
        this.valueString = value + "";
    }
}
