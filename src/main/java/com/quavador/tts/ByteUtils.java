/*
 * Converts 16-bit mono PCM between byte arrays and short samples in the platform's native byte
 * order, and scales samples by an integer gain with clamping. applyGain unpacks the bytes into
 * shorts, multiplies and clamps each sample, then packs them back. The per-sample helpers route
 * through bytesToShortOrdered and intToBytes, taking the byte order from isBigEndian.
 */
package com.quavador.tts;

import java.nio.ByteOrder;

/**
 * utilities for byte audio data processing.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class ByteUtils {
    /**
     * 将 PCM bytes 转 short(only 1 channel)
     */
    public static short bytesToShort(byte[] bytes) {
        return bytesToShortOrdered(bytes, isBigEndian());
    }

    /**
     * 应用增益,只能用于双字节数据
     *
     * @param originBytes origin bytes
     * @param gain        gain size
     */
    public static byte[] applyGain(byte[] originBytes, int gain) {
        // A gain of 1 returns the caller's own array, not a copy. Any other gain, including 0 or a
        // negative one, goes through the sample loop.
        if (gain == 1) {
            return originBytes;
        } else {
            int tmp;
            // An odd trailing byte is dropped, since only length / 2 samples are read.
            short[] source = ByteUtils.bytesToShorts(originBytes, originBytes.length);
            for (int i = 0; i < source.length; i++) {
                // The product is computed as an int and clamped to the short range. For example,
                // 20000 * 2 = 40000 becomes 32767, and -20000 * 2 becomes -32768.
                tmp = source[i] * gain;
                if (tmp > 32767) {
                    tmp = 32767;
                }
                if (tmp < -32768) {
                    tmp = -32768;
                }
                source[i] = (short) tmp;
            }
            return ByteUtils.shortsToBytes(source);
        }
    }

    public static boolean isBigEndian() {
        return ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    }

    // Accepts zero to two bytes, and an empty array yields 0. A null or longer array throws
    // IllegalArgumentException. The little-endian path reads from the last byte back, so {0x34,
    // 0x12} gives 0x1234; the big-endian path reads forward.
    public static short bytesToShortOrdered(byte[] b, boolean bigEndian) {
        short value = 0;
        byte temp;
        if (b == null) {
            throw new IllegalArgumentException("byte array is null!");
        } else if (b.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        } else {
            if (bigEndian) {
                for (int i = 0; i < b.length; i++) {
                    temp = b[i];
                    value <<= 8;
                    // Masking with 0xff keeps a negative byte from sign-extending over the bits
                    // already shifted in.
                    value |= (temp & 0xff);
                }
            } else {
                for (int i = b.length - 1; i >= 0; i--) {
                    temp = b[i];
                    value <<= 8;
                    value |= (temp & 0xff);
                }
            }
            return value;
        }
    }

    /**
     * 将 PCM bytes 转 short 数组
     */
    public static short[] bytesToShorts(byte[] bytes, int length) {
        byte[] temp;
        int size = length / 2;
        short[] shorts = new short[size];
        for (int i = 0; i < size; i++) {
            temp = new byte[2];
            for (int j = 0; j < 2; j++) {
                temp[j] = bytes[i * 2 + j];
            }
            shorts[i] = ByteUtils.bytesToShort(temp);
        }
        return shorts;
    }

    /**
     * 将 PCM shorts 转 bytes
     */
    public static byte[] shortsToBytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        byte[] temp;
        for (int i = 0; i < shorts.length; i++) {
            // Only the first two of the four bytes returned by shortToBytes are copied into each
            // sample slot.
            temp = ByteUtils.shortToBytes(shorts[i]);
            for (int j = 0; j < 2; j++) {
                bytes[i * 2 + j] = temp[j];
            }
        }
        return bytes;
    }

    /**
     * 将 PCM short 转 bytes
     */
    public static byte[] shortToBytes(short s) {
        return intToBytes(s, isBigEndian());
    }

    /**
     * @param source     the int need convert
     * @param bigEndian  big endian
     * @return the bytes
     */
    public static byte[] intToBytes(int source, boolean bigEndian) {
        // Always returns four bytes. The low byte of source goes to index 3 when bigEndian is set
        // and to index 0 otherwise, so 0x1234 little-endian gives {0x34, 0x12, 0, 0}.
        int index = 3;
        int i;
        byte[] bytes = new byte[4];
        if (bigEndian) {
            for (i = index; i >= 0; i--) {
                bytes[i] = (byte) (source & 0xff);
                source >>= 8;
            }
        } else {
            for (i = 0; i < 4; i++) {
                bytes[i] = (byte) (source & 0xff);
                source >>= 8;
            }
        }
        return bytes;
    }
}
