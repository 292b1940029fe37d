// Stand-in for the Xiaomi push SDK: no Mi push service on this host, so no register id is ever issued.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static String getRegId(Context context) {
        return null;
    }
}
