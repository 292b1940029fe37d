package com.mimemex.iot.http;

/**
 * Holds the service of IViotService2 (product list, bind state, mesh addresses, event upload),
 * made on the same Retrofit client as ViotApi.
 */
public class ViotApi2 {

    private static volatile IViotService2 mService;

    public static IViotService2 getService() {
        if (mService == null) {
            synchronized (ViotApi2.class) {
                if (mService == null) {
                    mService = VIotRetrofitManager.getInstance().create(IViotService2.class);
                }
            }
        }
        return mService;
    }
}
