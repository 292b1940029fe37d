// Stand-in for the Xiaomi miot SDK's string helper (com.lanvirel.service.connection.bluetooth):
// only the string lookup the network set-up dialog calls.
package com.lanvirel.service.connection.bluetooth;

import android.content.Context;

public class XMStringUtils {

    /** The string resource resId in the context's current language. */
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
