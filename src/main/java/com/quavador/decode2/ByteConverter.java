/*
 * Converts between byte arrays and 16-bit values, using the platform's native byte order unless an
 * order is passed in. bytesToShorts and shortsToBytes walk arrays in pairs and hand each value to
 * bytesToShort or shortToBytes.
 */
package com.quavador.decode2;

import java.nio.ByteOrder;

public class ByteConverter {
    public static short bytesToShort(byte[] b) {
        return bytesToShortOrdered(b, isBigEndian());
    }

    public static boolean isBigEndian() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    /**
     * Accepts at most two bytes and folds them into a short: big-endian treats the first byte as
     * high, so {0x12, 0x34} gives 0x1234, and little-endian gives 0x3412; an empty array gives 0.
     */
    public static short bytesToShortOrdered(byte[] b, boolean bigEndian) {

        if (b == null) {
            throw new IllegalArgumentException(
                    "byte array is null!");
        }

        if (b.length > 2) {
            throw new IllegalArgumentException(
                    "byte array size > 2 !");
        }

        short s = 0;
        short s0 = 0;
        short s1 = 0;
        if (bigEndian) {
            for (int i = 0; i < b.length; i++) {
                s1 = b[i];
                s0 = (short) (s << 8);
                // Masking with 0xff stops a negative byte from sign-extending over the bits
                // already shifted in.
                s = (short) (s0 | s1 & 0xff);
            }
        } else {
            for (int i = (b.length - 1); i >= 0; i--) {
                s1 = b[i];
                s0 = (short) (s << 8);
                s = (short) (s0 | s1 & 0xff);
            }
        }
        return s;
    }

    public static short[] bytesToShorts(byte[] b, int size) {
        // Reads size/2 pairs from the start of b; an odd trailing byte is ignored, and a size
        // beyond b.length throws.
        short[] shorts = new short[size / 2];

        for (int i = 0; i < size / 2; ++i) {
            byte[] temp = new byte[2];

            for (int m = 0; m < 2; m++) {
                temp[m] = b[i * 2 + m];
            }

            shorts[i] = bytesToShort(temp);
        }
        return shorts;
    }

    public static byte[] shortsToBytes(short[] priBuff) {
        byte[] nowByte = new byte[priBuff.length * 2];
        for (int m = 0; m < priBuff.length; m++) {
            byte[] file = shortToBytes(priBuff[m]);
            for (int j = 0; j < 2; j++) {
                // Only the first two of the four bytes from shortToBytes are kept; on the
                // little-endian path these are the short's low and high bytes.
                nowByte[m * 2 + j] = file[j];
            }
        }
        return nowByte;
    }

    public static byte[] shortToBytes(short s) {
        return (intToBytes(s, isBigEndian()));
    }

    public static byte[] intToBytes(int i, boolean bigEndian) {
        byte[] b = new byte[4];
        byte b0 = 0;
        if (bigEndian) {
            for (int offset = b.length - 1; offset >= 0; --offset) {
                b0 = (byte) (i & 0xff);
                b[offset] = b0;
                // Arithmetic shift, so a negative value fills the upper bytes with 0xff: -2
                // little-endian gives {0xFE, 0xFF, 0xFF, 0xFF}.
                i = i >> 8;
            }
        } else {
            for (int offset = 0; offset < b.length; ++offset) {
                b0 = (byte) (i & 0xff);
                b[offset] = b0;
                i = i >> 8;
            }
        }
        return b;
    }
}
