// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: device fields that can be set.
package com.lanvirel.common.device;

public enum DeviceDefinition {
    Name,
    Address,
    Model
}
