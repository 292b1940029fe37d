// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: a device model that cannot be made.
package com.lanvirel.common.model;

public class DeviceModelException extends Exception {
    public DeviceModelException(String message) {
        super(message);
    }
}
