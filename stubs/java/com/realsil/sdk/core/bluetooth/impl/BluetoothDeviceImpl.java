// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): bonding calls on a BluetoothDevice.
package com.realsil.sdk.core.bluetooth.impl;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

public final class BluetoothDeviceImpl {

    private BluetoothDeviceImpl() {
    }

    public static boolean createBond(BluetoothDevice device) {
        return device != null && device.createBond();
    }

    public static boolean removeBond(BluetoothDevice device) {
        return invokeHidden(device, "removeBond");
    }

    public static boolean cancelBondProcess(BluetoothDevice device) {
        return invokeHidden(device, "cancelBondProcess");
    }

    private static boolean invokeHidden(BluetoothDevice device, String name) {
        if (device == null) return false;
        try {
            Method m = device.getClass().getMethod(name);
            Object r = m.invoke(device);
            return r instanceof Boolean && (Boolean) r;
        } catch (Exception e) {
            return false;
        }
    }

    public static String pairingVariantToString(int variant) {
        switch (variant) {
            case BluetoothDevice.PAIRING_VARIANT_PIN: return "PAIRING_VARIANT_PIN";
            case BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION: return "PAIRING_VARIANT_PASSKEY_CONFIRMATION";
            default: return "PAIRING_VARIANT_" + variant;
        }
    }
}
