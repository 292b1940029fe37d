package com.mimemex.iot.bluetooth.sub.mesh.core;

import java.nio.ByteOrder;

/**
 * Mesh helpers: unicast address range and the Mesh Provisioning / Proxy service data of an
 * advertisement.
 */
public class MeshUtils {
    /** 16-bit UUIDs of Mesh Provisioning (0x1827) and Mesh Proxy (0x1828) services */
    private static final int UUID_PROVISION = 0x1827;
    private static final int UUID_PROXY = 0x1828;

    public static boolean validUnicastAddress(int address) {
        return address > 0 && address <= 0x7FFF;
    }

    /**
     * Walks the AD structures of scanRecord and returns the payload of the service data (type 0x16)
     * of the provisioning service (unprovisioned true) or the proxy service, without its
     * 2-byte UUID; null when absent.
     */
    public static byte[] getMeshServiceData(byte[] scanRecord, boolean unprovisioned) {
        if (scanRecord == null) {
            return null;
        }
        int wanted = unprovisioned ? UUID_PROVISION : UUID_PROXY;
        int index = 0;
        while (index < scanRecord.length) {
            int length = scanRecord[index] & 0xFF;
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            if (type == 0x16 && length >= 3) {
                int uuid = (scanRecord[index + 2] & 0xFF) | (scanRecord[index + 3] & 0xFF) << 8;
                if (uuid == wanted) {
                    byte[] data = new byte[length - 3];
                    System.arraycopy(scanRecord, index + 4, data, 0, data.length);
                    return data;
                }
            }
            index += length + 1;
        }
        return null;
    }

    public static int bytes2Integer(byte[] buffer, int offset, int size, ByteOrder order) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            int b = buffer[offset + i] & 0xFF;
            if (order == ByteOrder.LITTLE_ENDIAN) {
                value |= b << (8 * i);
            } else {
                value = (value << 8) | b;
            }
        }
        return value;
    }
}
