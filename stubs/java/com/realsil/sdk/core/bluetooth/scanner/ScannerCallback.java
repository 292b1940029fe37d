// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): the listener of a scan.
package com.realsil.sdk.core.bluetooth.scanner;

public abstract class ScannerCallback {

    public static final int STATE_IDLE = 0;
    public static final int STATE_SCANNING = 1;

    public void onNewDevice(ExtendedBluetoothDevice device) {
    }

    public void onScanStateChanged(int state) {
    }
}
