// Stand-in for the inuker BluetoothKit library (com.inuker.bluetooth.library), not served by any registry: byte helpers.
package com.inuker.bluetooth.library.utils;

public class ByteUtils {
    /**
     * Upper-case hex of the bytes; null gives "".
     */
    public static String byteToString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
