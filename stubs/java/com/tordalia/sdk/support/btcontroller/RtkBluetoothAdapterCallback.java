// Stand-in for the Realtek Bluetooth controller SDK (com.tordalia.sdk.support.btcontroller, partly in the
// tree): the listener of RtkBluetoothAdapter's Bluetooth, ACL, pairing and bond events.
package com.tordalia.sdk.support.btcontroller;

import android.bluetooth.BluetoothDevice;

public abstract class RtkBluetoothAdapterCallback {

    public void onBluetoothStateChaned(BluetoothDevice device, int state) {
    }

    public void onAclConnectionStateChanged(BluetoothDevice device, boolean connected) {
    }

    public void onBleAclConnectionStateChanged(BluetoothDevice device, boolean connected) {
    }

    public void onPairingRequestNotify(BluetoothDevice device, int pairingType) {
    }

    public void onBondStateChanged(BluetoothDevice device, int bondState) {
    }
}
