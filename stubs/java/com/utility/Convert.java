// Stand-in for the SEP2P camera SDK's byte helper: little-endian ints and NUL-terminated strings.
package com.utility;

import java.nio.charset.StandardCharsets;

public class Convert {

    public static int byteArrayToInt_Little(byte[] b) {
        return byteArrayToInt_Little(b, 0);
    }

    public static int byteArrayToInt_Little(byte[] b, int offset) {
        if (b == null || b.length < offset + 4) {
            return 0;
        }
        return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8 | (b[offset + 2] & 0xff) << 16 | (b[offset + 3] & 0xff) << 24;
    }

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * The text from offset up to the first NUL byte (or the end), as UTF-8.
     */
    public static String bytesToString(byte[] b, int offset) {
        if (b == null || offset >= b.length) {
            return "";
        }
        int end = offset;
        while (end < b.length && b[end] != 0) {
            end++;
        }
        return new String(b, offset, end - offset, StandardCharsets.UTF_8);
    }
}
