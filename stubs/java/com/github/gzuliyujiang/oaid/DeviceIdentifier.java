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
}
