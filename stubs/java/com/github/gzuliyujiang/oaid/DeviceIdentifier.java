// Stand-in for the Android_CN_OAID SDK (com.github.gzuliyujiang.oaid): the phone makers' advertising
// ids can't be had on a JVM host, so no OAID is available and an empty string is returned.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    /** The device's OAID; empty when none is available, as here. */
    public static String getOAID(Context context) {
        return "";
    }

    /** An id made from the build's hardware fields, the same for every run on one device. */
    public static String getPseudoID() {
        String info = android.os.Build.BOARD + android.os.Build.BRAND + android.os.Build.DEVICE
                + android.os.Build.HARDWARE + android.os.Build.MANUFACTURER + android.os.Build.MODEL
                + android.os.Build.PRODUCT;
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(info.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return Integer.toHexString(info.hashCode());
        }
    }
}
