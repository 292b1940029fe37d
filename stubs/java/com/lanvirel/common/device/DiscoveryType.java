// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: what a scan looks for.
package com.lanvirel.common.device;

public enum DiscoveryType {
    MIOT_WIFI,
    MIOT_BLE
}
