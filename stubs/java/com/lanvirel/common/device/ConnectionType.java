// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: how a device is reached.
package com.lanvirel.common.device;

public enum ConnectionType {
    UNDEFINED,
    MIOT_WAN,
    MIOT_WIFI,
    BLE
}
