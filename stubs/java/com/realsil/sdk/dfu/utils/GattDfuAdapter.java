// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): the adapter that updates a device over GATT (one per app).
package com.realsil.sdk.dfu.utils;

import android.content.Context;

public class GattDfuAdapter extends BluetoothDfuAdapter {

    private static volatile GattDfuAdapter sInstance;

    private GattDfuAdapter(Context context) {
        super(context);
    }

    public static GattDfuAdapter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GattDfuAdapter.class) {
                if (sInstance == null) {
                    sInstance = new GattDfuAdapter(context);
                }
            }
        }
        return sInstance;
    }
}
