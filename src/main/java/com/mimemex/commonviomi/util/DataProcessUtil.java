package com.mimemex.commonviomi.util;

/**
 * 字节数据与十六进制字符串互转
 */
public class DataProcessUtil {

    /**
     * Lower-case hex, two digits per byte, no separators; null gives null.
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(src.length * 2);
        for (byte b : src) {
            String hv = Integer.toHexString(b & 0xFF);
            if (hv.length() < 2) {
                sb.append('0');
            }
            sb.append(hv);
        }
        return sb.toString();
    }

    /**
     * Reads two hex digits (either case) per byte; an odd last digit is ignored, null gives an
     * empty array.
     */
    public static byte[] hexStringToByte(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) ((Character.digit(hex.charAt(pos), 16) << 4)
                    | Character.digit(hex.charAt(pos + 1), 16));
        }
        return result;
    }
}
