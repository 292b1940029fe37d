// Stand-in for the Realtek Bluetooth controller SDK (com.tordalia.sdk.support.btcontroller, partly in the
// tree): its AVRCP controller set-up; no media control profile is used by the app.
package com.tordalia.sdk.support.btcontroller;

import android.content.Context;

public final class RtkBluetoothAvrcpController {

    private static Context sContext;

    private RtkBluetoothAvrcpController() {
    }

    public static synchronized void initial(Context context) {
        sContext = context;
    }
}
