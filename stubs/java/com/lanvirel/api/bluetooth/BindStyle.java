// Stand-in for the Xiaomi miot SDK (com.lanvirel), not served by any registry: how a BLE device binds to the account.
package com.lanvirel.api.bluetooth;

public enum BindStyle {
    STRONG,
    WEAK
}
