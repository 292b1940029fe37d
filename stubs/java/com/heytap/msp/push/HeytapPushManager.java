// Stand-in for the OPPO (Heytap) push SDK: no Heytap push service on this host, so push is not
// supported and there is no register id.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static String getRegisterID() {
        return "";
    }
}
