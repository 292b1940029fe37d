package com.mimemex.iot.bluetooth.sub.mesh.core.access;

/**
 * How key binding reaches the node: only over the direct GATT link, or over any proxy.
 */
public enum BindingBearer {
    GattOnly,
    Any,
    Flex
}
