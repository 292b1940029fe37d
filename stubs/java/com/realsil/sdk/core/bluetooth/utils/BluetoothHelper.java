// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): address helpers.
package com.realsil.sdk.core.bluetooth.utils;

import java.util.Locale;

public final class BluetoothHelper {

    private BluetoothHelper() {
    }

    /** Upper-case "AA:BB:CC:DD:EE:FF" from an address with or without colons; null stays null. */
    public static String convertMac(String address) {
        if (address == null) return null;
        String hex = address.replace(":", "").replace("-", "").toUpperCase(Locale.US);
        if (hex.length() != 12) return address.toUpperCase(Locale.US);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) sb.append(':');
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    /** "AA:BB:CC:DD:EE:FF" from 6 address bytes in the given order; null stays null. */
    public static String convertMac(byte[] address) {
        if (address == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < address.length && i < 6; i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format(Locale.US, "%02X", address[i] & 0xff));
        }
        return sb.toString();
    }

    public static String formatAddress(byte[] address, boolean mask) {
        return formatAddress(convertMac(address), mask);
    }

    /** The address for logs: with mask, the middle bytes are hidden ("AA:**:**:**:EE:FF"). */
    public static String formatAddress(String address, boolean mask) {
        if (address == null) return "null";
        String mac = convertMac(address);
        if (!mask || mac.length() != 17) return mac;
        return mac.substring(0, 2) + ":**:**:**" + mac.substring(11);
    }
}
