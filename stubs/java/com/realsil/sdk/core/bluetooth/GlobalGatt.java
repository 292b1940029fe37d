// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): the shared GATT settings.
package com.realsil.sdk.core.bluetooth;

public final class GlobalGatt {

    /** Whether a GATT connection is closed after a DFU error. */
    public static boolean CLOSE_GATT_ENABLED = true;

    private GlobalGatt() {
    }
}
