/*
 * Holds one lazily created Retrofit implementation of IDeviceService that all callers share.
 */
package com.mimemex.devicelib.api;

import com.mimemex.baselib.retrofit.RetrofitManager;

public class DeviceApi {
    private final String TAG = "DeviceApi";
    /**
     * Volatile so the double-checked locking in getService publishes a fully built instance, and
     * only the first caller inside the lock creates it.
     */
    private static volatile IDeviceService mDeviceService = null;

    public static final String MI_RPC_URL = "https://openapp.io.mi.com";

    public static IDeviceService getService() {
        if (mDeviceService == null) {
            synchronized (DeviceApi.class) {
                if (mDeviceService == null) {
                    mDeviceService = RetrofitManager.Companion.getInstance().create(IDeviceService.class);
                }
            }
        }
        return mDeviceService;
    }

}
