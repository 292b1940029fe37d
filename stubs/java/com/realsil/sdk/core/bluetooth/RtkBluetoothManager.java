// Stand-in for the Realtek Bluetooth SDK (com.realsil.sdk, not served): its Bluetooth manager set-up.
package com.realsil.sdk.core.bluetooth;

import android.content.Context;

public final class RtkBluetoothManager {

    private static RtkBluetoothManager sInstance;
    private final Context context;

    private RtkBluetoothManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void initial(Context context) {
        if (sInstance == null) {
            sInstance = new RtkBluetoothManager(context);
        }
    }

    public static RtkBluetoothManager getInstance() {
        return sInstance;
    }
}
