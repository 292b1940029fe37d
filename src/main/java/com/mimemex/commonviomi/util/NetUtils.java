package com.mimemex.commonviomi.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * Network and radio state of the phone.
 */
public class NetUtils {

    /** Whether the phone's Bluetooth is switched on. */
    public static boolean getIsBuleOpen(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
